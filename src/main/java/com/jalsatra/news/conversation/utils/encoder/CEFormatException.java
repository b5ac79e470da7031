/*
 * IOException subtype whose only addition is a constructor passing a message to the parent.
 */
package com.jalsatra.news.conversation.utils.encoder;

import java.io.IOException;

public class CEFormatException extends IOException {
  public CEFormatException(String inString)
    { super(inString); }
}
