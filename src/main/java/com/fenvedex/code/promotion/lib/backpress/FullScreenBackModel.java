/*
 * A serializable data holder for one promoted app: its package name, short description, image URL
 * and display name. Gson fills the public fields from JSON keys given by the constants. Because
 * the class is Serializable, an ArrayList of these can be put into an Intent extra and passed to
 * another activity.
 */
package com.fenvedex.code.promotion.lib.backpress;

import com.google.gson.annotations.SerializedName;
import com.fenvedex.code.promotion.lib.BaseModel;

import java.io.Serializable;

public class FullScreenBackModel extends BaseModel implements Serializable{
	private static final long serialVersionUID = 1L;
		/**
		 * These values are the JSON keys Gson matches; changing one changes which key fills the
		 * field.
		 */
		public static final String APP_NAME="app_name";
		public static final String APP_URL="url";
		public static final String PACKAGE_NAME="pkgName";
		public static final String SHORT_DESC="desc";
		
		@SerializedName(value = FullScreenBackModel.PACKAGE_NAME)
		public String pkgName;	
		@SerializedName(value = FullScreenBackModel.SHORT_DESC)
		public String desc;
		@SerializedName(value = FullScreenBackModel.APP_URL)
		public String url;
		@SerializedName(value = FullScreenBackModel.APP_NAME)
		public String app_name;		
		
		/**
		 * @return the package_name
		 */
		public String getPkgName() {
			return pkgName;
		}

		/**
		 * @param package_name the package_name to set
		 */
		public void setPkgName(String package_name) {
			this.pkgName = package_name;
		}
		
		/**
		 * Reads the desc field; the getter and setter names differ from the field name.
		 */
		public String getShort_desc() {
			return desc;
		}

		/**
		 * @param short_desc the short_desc to set
		 */
		public void setShort_desc(String short_desc) {
			this.desc = short_desc;
		}

		/**
		 * @return the url
		 */
		public String getUrl() {
			return url;
		}

		/**
		 * @param url the url to set
		 */
		public void setUrl(String url) {
			this.url = url;
		}
		
		/**
		 * @return the app_name
		 */
		public String getApp_name() {
			return app_name;
		}

		/**
		 * @param app_name the app_name to set
		 */
		public void setApp_name(String app_name) {
			this.app_name = app_name;
		}
	}
