/*
 * Keeps named color entries per gateway in the Colors table, each with a type, a name and photo,
 * recent and preset strings. insertColor adds a row only when no row with the same serial, type
 * and name exists. An existing row is left as it is, so new photo, recent or preset values for it
 * are not stored. Reads and deletes use the selected gateway's serial, except reset.
 */
package com.lge.lightingble.data.gateway.ormdb;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

@Table(name = "Colors")
public class ColorDao extends Model {
    @Column(name = "serial")
    public String serial;
    @Column(name = "type")
    public int type;
    @Column(name = "name")
    public String name;
    @Column(name = "photo")
    public String photo;
    @Column(name = "recent")
    public String recent;
    @Column(name = "preset")
    public String preset;

    public static void insertColor(int type, String name, String photo, String recent, String preset) {
        String serial = GatewayDao.getSelectedGatewayDao().serial;

        ColorDao colorDao = new Select()
                .from(ColorDao.class)
                .where("serial = ? and type = ? and name = ?", serial, type, name)
                .executeSingle();

        if (colorDao == null) {
            colorDao = new ColorDao();
            colorDao.serial = serial;
            colorDao.type = type;
            colorDao.name = name;
            colorDao.photo = photo;
            colorDao.recent = recent;
            colorDao.preset = preset;

            colorDao.save();
        }
    }

    /**
     * The five lists are read in parallel by index up to type.size(), so each must be at least
     * that long. For example, three types with two names throw IndexOutOfBoundsException on the
     * third.
     */
    public static void insertColorList(ArrayList<Integer> type, ArrayList<String> name, ArrayList<String> photo, ArrayList<String> recent, ArrayList<String> preset) {
        for (int i = 0; i < type.size(); i++) {
            insertColor(type.get(i), name.get(i), photo.get(i), recent.get(i), preset.get(i));
        }
    }

    public static List<ColorDao> getColorDaoList() {
        String serial = GatewayDao.getSelectedGatewayDao().serial;
        // Ordered by type ascending; ties come in whatever order the database returns them.
        return new Select()
                .from(ColorDao.class)
                .where("serial = ?", serial)
                .orderBy("type ASC")
                .execute();
    }

    public static void deleteAllColorDao() {
        String serial = GatewayDao.getSelectedGatewayDao().serial;

        // The exists check spans all gateways, but only the selected gateway's rows are deleted.
        if (new Select()
                .from(ColorDao.class)
                .exists()) {

            new Delete()
                    .from(ColorDao.class)
                    .where("serial = ?", serial)
                    .execute();
        }
    }

    public static void reset(String serial) {
        new Delete().from(ColorDao.class).where("serial = ?", serial).execute();
    }
}
