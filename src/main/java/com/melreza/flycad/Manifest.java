/*
 * Exposes one custom permission name as a constant in a nested permission class.
 */
package com.melreza.flycad;

/**
 * permission declarations.
 */
public final class Manifest {
  //广播权限
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.fly_cad.permission.JPUSH_MESSAGE";
  }
}
