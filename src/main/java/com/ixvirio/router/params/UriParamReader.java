package com.ixvirio.router.params;

import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * The Uri parameter reader of the singleton stations: the same getters as
 * {@link com.ixvirio.router.param.ParamReader}, whose reading it shares.
 */
public class UriParamReader extends com.ixvirio.router.param.ParamReader {

    public UriParamReader(UriParamsParser parser) {
        super(parser);
    }
}
