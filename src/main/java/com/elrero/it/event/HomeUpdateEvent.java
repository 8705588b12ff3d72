/*
 * Empty class: holds no data, so only its type identifies it.
 */
package com.elrero.it.event;

public class HomeUpdateEvent {
}
