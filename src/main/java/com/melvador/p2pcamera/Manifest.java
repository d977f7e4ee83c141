/*
 * Declares the app's custom permission name as a string constant.
 */
package com.melvador.p2pcamera;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.melvador.p2pcamera.permission.JPUSH_MESSAGE";
  }
}
