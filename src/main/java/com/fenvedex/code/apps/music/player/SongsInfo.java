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
	 * Converts milliseconds to zero-padded "mm:ss". The minutes are not wrapped into hours, so
	 * 185000 gives "03:05" and 3725000 gives "62:05".
	 */
	public String durationInSeconds(int dur)

		{String min;
		int time = dur; 
		// Despite its name, hr holds whole seconds; any part of a second is dropped.
		int hr = time/1000;
		int min1 = hr/60;
		int sec = hr%60;
		
		if(min1 <10)
		{
		min = Integer.toString(min1);
		min = "0"+min;
		}
		else 
		{
			min = Integer.toString(min1);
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
