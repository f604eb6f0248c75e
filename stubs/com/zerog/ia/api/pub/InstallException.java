/*
 * Stand-in for the installer's API: the failure of a custom code action.
 */
package com.zerog.ia.api.pub;

public class InstallException extends Exception {
}
