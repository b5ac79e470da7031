/*
 * IOException subtype with no message, so callers can catch this case by its type alone.
 */
package com.jalsatra.news.conversation.utils.encoder;

import java.io.IOException;

public class CEStreamExhausted extends IOException {}
