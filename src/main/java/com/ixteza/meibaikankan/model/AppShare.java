/*
 * Holds sharing details: title, description, button text, a QR code string and a public invite
 * code.
 */
package com.ixteza.meibaikankan.model;

public class AppShare {

  private String button_word;
  private String desc;
  private String qr_code;
  private String title;
  /**
   * Public and without accessors, unlike the other fields, so it is read and written directly.
   */
  public String invite_code;

  public String getButton_word() {
    return button_word;
  }

  public String getDesc() {
    return desc;
  }

  public String getQr_code() {
    return qr_code;
  }

  public String getTitle() {
    return title;
  }

  public void setButton_word(String button_word) {
    this.button_word = button_word;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public void setQr_code(String qr_code) {
    this.qr_code = qr_code;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
