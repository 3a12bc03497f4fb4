// Stand-in for Fabric Loader (see README).
package net.fabricmc.api;

public enum EnvType { CLIENT, SERVER }
