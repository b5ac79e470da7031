/*
 * Maps the signed-in user to the `tb_user` table as a single row with id 1. Other code reads it
 * with `queryForId(1)` to get the token and session id for requests.
 */
package com.jalsatra.news.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 当前登录用户，固定存为第 1 行
 */
@DatabaseTable(tableName = "tb_user")
public class UserClass {
	/**
	 * A supplied key; the shoot list loader looks the user up with id 1, so the user row must be
	 * written with that id to be found.
	 */
	@DatabaseField(id = true)
	private int id;
	/**
	 * An int, not a boolean, so compare it with numbers.
	 */
	@DatabaseField
	private int is_login;
	/**
	 * `token` and `sessionId` are sent with requests; when either is null, the shoot list loader
	 * sends an empty string in its place.
	 */
	@DatabaseField
	private String token;
	@DatabaseField
	private String sessionId;
	@DatabaseField
	private String telephone;
	@DatabaseField
	private String nickname;
	/**
	 * The field name and the column name are both "img_url", as are the accessor names built from
	 * it.
	 */
	@DatabaseField
	private String img_url;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public int getIs_login() { return is_login; }
	public void setIs_login(int is_login) { this.is_login = is_login; }
	public String getToken() { return token; }
	public void setToken(String token) { this.token = token; }
	public String getSessionId() { return sessionId; }
	public void setSessionId(String sessionId) { this.sessionId = sessionId; }
	public String getTelephone() { return telephone; }
	public void setTelephone(String telephone) { this.telephone = telephone; }
	public String getNickname() { return nickname; }
	public void setNickname(String nickname) { this.nickname = nickname; }
	public String getImg_url() { return img_url; }
	public void setImg_url(String img_url) { this.img_url = img_url; }
}
