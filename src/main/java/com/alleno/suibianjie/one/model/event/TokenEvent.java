/*
 * Has no fields or methods, so its instances carry no data beyond their type.
 */
package com.alleno.suibianjie.one.model.event;

public class TokenEvent {
}
