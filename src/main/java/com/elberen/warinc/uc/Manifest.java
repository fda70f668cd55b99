package com.elberen.warinc.uc;

public final class Manifest {

  public static final class permission {
    /**
     * The value keeps the com.elberen.warinc prefix, not this class's uc package.
     */
    public static final String C2D_MESSAGE = "com.elberen.warinc.permission.C2D_MESSAGE";
  }
}
