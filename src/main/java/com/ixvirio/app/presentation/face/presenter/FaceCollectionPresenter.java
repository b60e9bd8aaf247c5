/*
 * Loads and deletes the signed-in user's collected faces, stored as a JSON array of URL strings in
 * the user preferences. attachView() must be called first, because loadFaces() and deleteFaces()
 * both call the view without a null check. Both methods read the array through readUrls(), and a
 * delete writes the filtered array back.
 */
package com.ixvirio.app.presentation.face.presenter;

import com.dorrotro.common.tools.SPTools;
import com.ixvirio.app.presentation.face.model.CollectionFace;
import com.ixvirio.app.presentation.face.view.FaceCollectionView;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Loads and deletes the user's collected faces. They are kept as a list of addresses in the
 * signed-in user's preferences, under {@link #KEY_COLLECTED_FACES}.
 */
public class FaceCollectionPresenter {

    public static final String KEY_COLLECTED_FACES = "collected_faces";

    private FaceCollectionView view;

    @Inject
    public FaceCollectionPresenter() {
    }

    public void attachView(FaceCollectionView view) {
        this.view = view;
    }

    public void loadFaces() {
        view.showProgress();
        try {
            List<CollectionFace> faces = new ArrayList<>();
            for (String url : readUrls()) {
                faces.add(new CollectionFace(url));
            }
            view.showFaces(faces);
        } catch (JSONException e) {
            // A stored value that is not a JSON array of strings ends up here; the finally block
            // still hides the progress.
            view.showError();
        } finally {
            view.hideProgress();
        }
    }

    public void deleteFaces(List<String> urls) {
        view.showDeleting();
        try {
            List<String> kept = readUrls();
            // removeAll drops every occurrence of each given URL, so all duplicates in storage go;
            // URLs that are not stored are ignored.
            kept.removeAll(urls);
            // Writes the remaining URLs back; when none remain, this stores "[]".
            SPTools.getUserSP().put(KEY_COLLECTED_FACES, new JSONArray(kept).toString(), true);
            view.hideDeleting();
            view.showDeleteSuccess();
            view.postCollectionUpdate();
            view.reloadFaces();
        } catch (JSONException e) {
            view.hideDeleting();
            view.showError();
        }
    }

    private List<String> readUrls() throws JSONException {
        // "[]" is the default, so a user who never collected a face gets an empty list rather than
        // an error.
        JSONArray array = new JSONArray(SPTools.getUserSP().getString(KEY_COLLECTED_FACES, "[]"));
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            urls.add(array.getString(i));
        }
        return urls;
    }
}
