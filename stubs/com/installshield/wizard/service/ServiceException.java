/*
 * Stand-in for the installer's services: the failure of a service call.
 */
package com.installshield.wizard.service;

public class ServiceException extends Exception {
}
