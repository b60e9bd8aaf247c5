/*
 * Maps WebStickerEntity objects from the network layer to domain WebSticker objects, one at a time
 * or as a list.
 */
package com.ixvirio.app.data.entity.mapper;

import androidx.annotation.NonNull;

import com.ixvirio.app.data.entity.sticker.WebStickerEntity;
import com.ixvirio.app.domain.model.sticker.WebSticker;

import java.util.ArrayList;
import java.util.List;

public class WebStickerMapper {

    public WebSticker mapperItem(@NonNull WebStickerEntity entity) {
        WebSticker sticker = new WebSticker();
        if (entity != null) {
            sticker.setText(entity.getText());
            sticker.setThumb(entity.getThumb());
            sticker.setGifThumb(entity.getGifThumb());
            sticker.setMain(entity.getMain());
            // The entity getter is getfSize with a lowercase f, while the domain setter is
            // setFSize.
            sticker.setFSize(entity.getfSize());
            sticker.setHeight(entity.getHeight());
            sticker.setWidth(entity.getWidth());
            sticker.setAnimated(entity.isAnimated());
        }
        return sticker;
    }

    /**
     * The list itself must be non-null. The result is presized to the input length and keeps its
     * order.
     */
    public  List<WebSticker> mapperList(@NonNull List<WebStickerEntity> list){
        List<WebSticker> result = new ArrayList<>(list.size());
        for (WebStickerEntity entity:list){
            result.add(mapperItem(entity));
        }
        return  result;
    }

    
}
