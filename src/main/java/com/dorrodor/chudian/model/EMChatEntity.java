/*
 * Empty public model type with no fields or methods.
 */
package com.dorrodor.chudian.model;

public class EMChatEntity {
}
