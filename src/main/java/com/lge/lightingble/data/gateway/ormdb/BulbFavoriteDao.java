/*
 * Stores snapshots of bulb states in the BulbsFavorite table, one row per copied BulbDao, tagged
 * with the selected gateway's serial. insertBulbDao always appends a new row without looking for
 * an existing one, so a bulb inserted twice has two rows and getBulbDao returns just one of them.
 * Lookups and deletes are scoped to the selected gateway, except reset, which takes the serial as
 * an argument.
 */
package com.lge.lightingble.data.gateway.ormdb;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "BulbsFavorite")
public class BulbFavoriteDao extends Model {
    @Column(name = "serial")
    public String serial;
    @Column(name = "bid")
    public long bid;
    @Column(name = "state_on")
    public boolean state_on;
    @Column(name = "state_level")
    public int state_level;
    @Column(name = "state_rgb")
    public String state_rgb;
    @Column(name = "state_ct")
    public int state_ct;

    /**
     * Copies on, level and rgb from the BulbDao. The serial comes from the selected gateway, not
     * from the source row.
     */
    public static void insertBulbDao(BulbDao content) {
        String serial = GatewayDao.getSelectedGatewayDao().serial;

        BulbFavoriteDao bulbFavoriteDao = new BulbFavoriteDao();
        bulbFavoriteDao.serial = serial;
        bulbFavoriteDao.bid = content.bid;
        bulbFavoriteDao.state_on = content.state_on;
        bulbFavoriteDao.state_level = content.state_level;
        bulbFavoriteDao.state_rgb = content.state_rgb;

        bulbFavoriteDao.save();
    }

    /**
     * An empty list inserts nothing.
     */
    public static void insertBulbDao(List<BulbDao> content) {
        for (BulbDao bulbDao : content) {
            insertBulbDao(bulbDao);
        }
    }

    public static void deleteAllBulbDao() {
        String serial = GatewayDao.getSelectedGatewayDao().serial;

        // The exists check covers every gateway's rows, while the delete only touches the selected
        // gateway's.
        if (new Select()
                .from(BulbFavoriteDao.class)
                .exists()) {
            new Delete()
                    .from(BulbFavoriteDao.class)
                    .where("serial = ?", serial)
                    .execute();
        }
    }

    public static BulbFavoriteDao getBulbDao(long bid) {
        String serial = GatewayDao.getSelectedGatewayDao().serial;

        return new Select()
                .from(BulbFavoriteDao.class)
                .where("serial = ? and bid = ?", serial, bid)
                .executeSingle();
    }

    public static List<BulbFavoriteDao> getBulbDaoList() {
        String serial = GatewayDao.getSelectedGatewayDao().serial;

        return new Select()
                .from(BulbFavoriteDao.class)
                .where("serial = ?", serial)
                .execute();
    }

    public static boolean hasBulbEntity(long bid) {
        String serial = GatewayDao.getSelectedGatewayDao().serial;

        return new Select()
                .from(BulbFavoriteDao.class)
                .where("serial = ? and bid = ?", serial, bid)
                .exists();
    }

    public static void reset(String serial) {
        new Delete().from(BulbFavoriteDao.class).where("serial = ?", serial).execute();
    }
}
