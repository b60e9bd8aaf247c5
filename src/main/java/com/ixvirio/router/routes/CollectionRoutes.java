package com.ixvirio.router.routes;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.Extras;

/**
 * The route of the collected faces.
 */
public class CollectionRoutes {

    public static BaseStation collectionRoute() {
        return Extras.addCollectionFace();
    }
}
