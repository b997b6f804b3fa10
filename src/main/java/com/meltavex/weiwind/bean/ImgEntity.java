/*
 * Serializable holder for one image: its URL, a file name taken from that URL, an optional Bitmap
 * and raw bytes, a creation time and an up_img string. setImgUrl also overwrites imgName with the
 * part after the last slash, and setImgName can change it afterwards.
 */
package com.meltavex.weiwind.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ImgEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private long creatTime = 0;
	
	public long getCreatTime() {
		return creatTime;
	}

	public void setCreatTime(long creatTime) {
		this.creatTime = creatTime;
	}

	public byte[] getImg_byte() {
		return img_byte;
	}

	public void setImg_byte(byte[] img_byte) {
		this.img_byte = img_byte;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
		// For ".../photos/a.png" the name becomes "a.png".
		this.imgName = convertImgName(imgUrl);
	}

	public String getImgName() {
		return imgName;
	}

	public void setImgName(String imgName) {
		this.imgName = imgName;
	}

	public Bitmap getImg_bts() {
		return img_bts;
	}

	public void setImg_bts(Bitmap img_bts) {
		this.img_bts = img_bts;
	}

	public String getUp_img() {
		return up_img;
	}

	public void setUp_img(String up_img) {
		this.up_img = up_img;
	}

	private String imgUrl = "";

	private String imgName = "";

	private Bitmap img_bts = null;

	private String up_img = "";
	
	private byte[] img_byte = null;

	/**
	 * Returns "" for null or empty input. String.split drops trailing empty parts, so "x/y/" gives
	 * "y" and "/" gives no parts, leaving "".
	 */
	private String convertImgName(String imgUrl) {
		String img_name = "";
		try {
			if (imgUrl != null && !imgUrl.equals("")) {
				String[] imgUrlarr = imgUrl.split("\\/");
				if (imgUrlarr != null && imgUrlarr.length > 0) {
					img_name = imgUrlarr[imgUrlarr.length - 1];
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return img_name;
	}

}
