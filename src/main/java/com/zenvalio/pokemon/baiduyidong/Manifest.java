package com.zenvalio.pokemon.baiduyidong;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
  public static final class permission {
    /**
     * Generated permission name; Android matches the string value, not the field name.
     */
    public static final String baiduyidong="getui.permission.GetuiService.com.zenvalio.pokemon.baiduyidong";
  }
}
