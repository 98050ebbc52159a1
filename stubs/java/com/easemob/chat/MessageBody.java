/* Stand-in for the EaseMob chat SDK's MessageBody: the common type of every message body. */
package com.easemob.chat;

public abstract class MessageBody {
}
