package com.ixvirio.router.routes;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.Extras;
import com.ixvirio.router.RouteBuilderHolder;

/**
 * The routes of the face settings and of adding a face.
 */
public class FaceRoutes {

    public static BaseStation settingsRoute() {
        return RouteBuilderHolder.faceSetting();
    }

    public static BaseStation addFaceRoute() {
        return Extras.addCollectionFace();
    }
}
