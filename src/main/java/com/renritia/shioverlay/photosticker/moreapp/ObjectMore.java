package com.renritia.shioverlay.photosticker.moreapp;

/**
 * One app of the more-apps list, filled from a row of the server's JSON array.
 */
public class ObjectMore {
	private String name;
	private String description;
	private String logo;
	private String url;
	private String user;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUser(String user) {
		this.user = user;
	}
}
