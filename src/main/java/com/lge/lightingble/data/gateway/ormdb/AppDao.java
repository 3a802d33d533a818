/*
 * Keeps one app-wide settings row in the App table, holding a help-guide flag and a theme number.
 * createAppDefaultDao must run before updateTheme, because updateTheme assumes the row already
 * exists.
 */
package com.lge.lightingble.data.gateway.ormdb;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

@Table(name = "App")
public class AppDao extends Model {
    @Column(name = "help_guide")
    public boolean help_guide;
    @Column(name = "bg_theme")
    public int theme;

    public static void createAppDefaultDao() {
        AppDao dao = getAppDao();
        // The default row is inserted only when the table is empty, so calling this again keeps
        // the stored settings.
        if (dao == null) {

            // insert default
            AppDao appDao = new AppDao();
            appDao.help_guide = true;
            appDao.theme = 0;

            appDao.save();
        }
    }

    public static AppDao getAppDao() {
        return new Select()
                .from(AppDao.class)
                .executeSingle();
    }

    /**
     * True only when the table has at least one row.
     */
    public static boolean isExist() {
        return new Select()
                .from(AppDao.class)
                .exists() && (new Select().from(AppDao.class).count() != 0);
    }

    public static void updateTheme(int theme) {
        AppDao dao = getAppDao();
        // Throws NullPointerException when getAppDao returns null because no row has been created
        // yet.
        dao.theme = theme;
        dao.save();
    }

    public static void deleteAppDao() {
        if (new Select()
                .from(AppDao.class)
                .exists()) {
            new Delete()
                    .from(AppDao.class)
                    .execute();
        }
    }

    public static void reset() {
        deleteAppDao();
    }
}
