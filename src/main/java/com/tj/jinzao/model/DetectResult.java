/*
 * Empty Serializable type with no fields, so its instances carry no data.
 */
package com.tj.jinzao.model;

import java.io.Serializable;

public class DetectResult implements Serializable{

}
