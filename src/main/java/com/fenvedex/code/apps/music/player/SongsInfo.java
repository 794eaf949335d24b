/*
 * Holds one song's id, title, artist and length in milliseconds, and builds its mm:ss label once,
 * in the constructor, through durationInSeconds; the label is not recomputed later.
 */
package com.fenvedex.code.apps.music.player;

public class SongsInfo {
	
	private int id;
	String title;
	String arsist;
	int duration;
	String displayDuration;
	
	
	
	
	public SongsInfo(int id, String title, String arsist, int duration) {
		super();
		this.id = id;
		this.title = title;
		this.arsist = arsist;
		this.duration = duration;
		this.displayDuration=durationInSeconds(duration);
	}
	public int getId() {
		return id;
	}
	public String getDisplayDuration() {
		return displayDuration;
	}
	public String getTitle() {
		return title;
	}
	public String getArsist() {
		return arsist;
	}
	public int getDuration() {
		return duration;
	}
	
	
	
	
	/**
	 * Example: 125500 ms is 125 whole seconds, so 2 minutes and 5 seconds, giving "02:05". Minutes
	 * are not capped at 59 and only get a leading zero below 10, so 6000000 ms gives "100:00".
	 */
	public String durationInSeconds(int dur)

		{String min;
		// whole seconds; any part of a second is dropped
		int totalSeconds = dur/1000;
		int minutes = totalSeconds/60;
		int sec = totalSeconds%60;
		
		if(minutes <10)
		{
		min = Integer.toString(minutes);
		min = "0"+min;
		}
		else 
		{
			min = Integer.toString(minutes);
		}

		String seconds = Integer.toString(sec);

		if(sec <10)
		{
		seconds = Integer.toString(sec);
		seconds = "0"+seconds;
		}
		else 
		{
			seconds = Integer.toString(sec);
		}
		return min+":"+seconds;

	  }

}
