/*
 * Groups four strings that one constructor sets together.
 */
package com.cysalio.bean.qiniu;

public class QiniuType {

  public String type;
  public String end;
  public String filePath;
  public String key;

  /**
   * Arguments come with key before filePath, unlike the field order above.
   */
  public QiniuType(String type, String end, String key, String filePath) {
    this.type = type;
    this.end = end;
    this.filePath = filePath;
    this.key = key;
  }
}
