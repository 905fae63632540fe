/*
 * Parse failure that passes the parser and message straight to ProcessingException and adds
 * nothing else.
 */
package app.json;

import json.Parser;
import app.jsoncore.ProcessingException;

/**
 * <p>解析异常
 */
public final class LocatedParseException extends ProcessingException {

    private static final long serialVersionUID = 1L;

    public LocatedParseException(Parser parser, String msg) {
        super(parser, msg);
    }

}
