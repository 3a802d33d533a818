/*
 * Turns domain Color objects into ColorModel objects. A null color yields an empty ColorModel, and
 * the list version leaves null entries out.
 */
package com.lge.lightingble.model.mapper;

import com.lge.lightingble.domain.type.Color;
import com.lge.lightingble.model.ColorModel;

import java.util.LinkedList;
import java.util.List;

public class ColorModelMapper {

    public ColorModelMapper() {
    }

    public ColorModel transform(Color color) {
        ColorModel model = new ColorModel();
        // For null input the new model is returned with its fields untouched rather than returning
        // null.
        if (color != null) {
            model.type = color.type;
            model.name = color.name;
            model.recent = color.recent;
            model.name = color.name;
            model.preset = color.preset;
            model.photo = color.photo;
        }
        return model;
    }

    public List<ColorModel> transform(List<Color> list) {
        List<ColorModel> itemList = new LinkedList<ColorModel>();
        for (Color color : list) {
            ColorModel item = transform(color);
            // A null color is still converted to an empty model, but that model is discarded here,
            // so the output can be shorter than the input.
            if (color != null) {
                itemList.add(item);
            }
        }
        return itemList;
    }

}
