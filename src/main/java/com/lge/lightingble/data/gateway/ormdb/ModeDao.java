/*
 * Stores gateway modes in the "Modes" table, scoped by serial and grouped by an integer type, with
 * pos ordering the modes inside a type. Smart modes are found by (serial, type, mode), and only
 * their settings columns change; custom modes are also keyed by pos and can be created, deleted
 * and renumbered. getModeDaoList gathers all modes type by type and feeds updateSelectedBulb,
 * which drops bulb ids that are no longer present from every mode. Each method reads the selected
 * gateway's serial, except reset, which takes one.
 */
package com.lge.lightingble.data.gateway.ormdb;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@Table(name = "Modes")
public class ModeDao extends Model {
    @Column(name = "serial")
    public String serial;

    @Column(name = "type")
    public int type;

    @Column(name = "mode")
    public int mode;

    @Column(name = "name")
    public String name;

    @Column(name = "pos")
    public int pos;

    @Column(name = "state")
    public boolean state;

    /**
     * Comma-separated bulb ids; updateSelectedBulb splits on "," and matches each token exactly
     * against String.valueOf(bid).
     */
    @Column(name = "light")
    public String light;

    @Column(name = "quick_control_type")
    public int quick_control_type;

    @Column(name = "quick_control_light_time")
    public String quick_control_light_time;

    @Column(name = "quick_control_light_fade_effect")
    public boolean quick_control_light_fade_effect;

    @Column(name = "shake_effect")
    public int shake_effect;

    @Column(name = "shake_effect_fade_out_time")
    public int shake_effect_fade_out_time;

    @Column(name = "shake_motion_sensitive")
    public int shake_motion_sensitive;

    @Column(name = "shake_brightness")
    public int shake_brightness;

    @Column(name = "party_effect")
    public int party_effect;

    @Column(name = "color")
    public String color;

    @Column(name = "icon")
    public int icon;

    /**
     * custom_color and custom_dim are comma lists aligned by index with light for custom modes,
     * and updateSelectedBulb keeps them aligned.
     */
    @Column(name = "custom_color")
    public String custom_color;

    @Column(name = "custom_dim")
    public String custom_dim;

    /**
     * Adds a mode only when no row has the same serial, type, mode and name; a repeated call does
     * nothing.
     */
    public static void insertMode(int type, int mode, String name) {
        String serialNo = GatewayDao.getSelectedGatewayDao().serial;

        ModeDao modeDao = new Select()
                .from(ModeDao.class)
                .where("serial = ? and type = ? and mode = ? and name = ?"
                        , serialNo
                        , type
                        , mode
                        , name).executeSingle();

        if (null == modeDao) {

            modeDao = new ModeDao();
            modeDao.serial = serialNo;
            modeDao.type = type;
            modeDao.mode = mode;
            // pos is the count of rows already in that type, so a type holding 3 modes at pos 0 to
            // 2 gets pos 3; this relies on pos being dense, which deleteModeDaoCustom restores.
            modeDao.pos = new Select()
                    .from(ModeDao.class)
                    .where("serial = ? and type = ?"
                            , serialNo
                            , type).count();
            modeDao.name = name;
            // New modes start off; the settings columns keep their Java defaults (0, false, null).
            modeDao.state = false;

            modeDao.save();
        }
    }

    public static void deleteAllModeDao() {
        String serialNo = GatewayDao.getSelectedGatewayDao().serial;

        // exists() looks at the whole table; only the selected serial's rows are deleted.
        if (new Select().from(ModeDao.class).exists()) {
            new Delete().from(ModeDao.class).where("serial = ?"
                    , serialNo).execute();
        }
    }

    /**
     * The result is ordered by type first and by pos within each type. A gap ends the scan: with
     * rows of types 0 and 2 but none of type 1, type 2 is not returned, and with no type-0 row the
     * list is empty.
     */
    public static List<ModeDao> getModeDaoList() {
        String serialNo = GatewayDao.getSelectedGatewayDao().serial;

        List<ModeDao> modeDaoAllList = new LinkedList<>();

        // collect types 0, 1, 2, ... until a type has no modes
        int type = 0;
        while (true) {
            List<ModeDao> modeDaoList = new Select()
                    .from(ModeDao.class)
                    .where("serial = ? and type = ?"
                            , serialNo
                            , type)
                    .orderBy("pos").execute();

            if (modeDaoList.size() == 0) {
                return modeDaoAllList;
            }

            modeDaoAllList.addAll(modeDaoList);
            type++;
        }
    }

    /**
     * Expects a row for (serial, type, mode); pos is not part of the match, so executeSingle takes
     * the first of several. Only light changes.
     */
    public static void updateModeDaoSmartCalling(int type, int mode, String light) {
        String serialNo = GatewayDao.getSelectedGatewayDao().serial;

        ModeDao modeDao = new Select()
                .from(ModeDao.class)
                .where("serial = ? and type = ? and mode = ?"
                        , serialNo
                        , type
                        , mode).executeSingle();

        modeDao.light = light;

        modeDao.save();
    }

    /**
     * Same lookup; replaces light and the four shake settings together.
     */
    public static void updateModeDaoSmartShake(int type, int mode, String light, int shakeEffect, int shakeEffectFadeOutTime, int shakeMotionSensitive, int shakeBrightness) {
        String serialNo = GatewayDao.getSelectedGatewayDao().serial;

        ModeDao modeDao = new Select()
                .from(ModeDao.class)
                .where("serial = ? and type = ? and mode = ?"
                        , serialNo
                        , type
                        , mode).executeSingle();

        modeDao.light = light;
        modeDao.shake_effect = shakeEffect;
        modeDao.shake_effect_fade_out_time = shakeEffectFadeOutTime;
        modeDao.shake_motion_sensitive = shakeMotionSensitive;
        modeDao.shake_brightness = shakeBrightness;

        modeDao.save();
    }

    /**
     * Same lookup; replaces light and party_effect.
     */
    public static void updateModeDaoSmartParty(int type, int mode, String light, int partyEffect) {
        String serialNo = GatewayDao.getSelectedGatewayDao().serial;

        ModeDao modeDao = new Select()
                .from(ModeDao.class)
                .where("serial = ? and type = ? and mode = ?"
                        , serialNo
                        , type
                        , mode).executeSingle();

        modeDao.light = light;
        modeDao.party_effect = partyEffect;

        modeDao.save();
    }

    /**
     * Same lookup; quickControlLight is written into the shared light column.
     */
    public static void updateModeDaoSmartQuickControl(int type, int mode, int quickControlType, String quickControlLight, String quickControlLightTime, boolean quickControlLightFadeEffect) {
        String serialNo = GatewayDao.getSelectedGatewayDao().serial;

        ModeDao modeDao = new Select()
                .from(ModeDao.class)
                .where("serial = ? and type = ? and mode = ?"
                        , serialNo
                        , type
                        , mode).executeSingle();

        modeDao.light = quickControlLight;
        modeDao.quick_control_type = quickControlType;
        modeDao.quick_control_light_time = quickControlLightTime;
        modeDao.quick_control_light_fade_effect = quickControlLightFadeEffect;

        modeDao.save();
    }

    /**
     * Upserts a custom mode keyed by (serial, type, mode, pos): mode, pos and serial are written
     * only when the row is created, while type, name, light, colour and dim are written every
     * time.
     */
    public static void updateModeDaoCustom(int type, int mode, int pos, String name, String light, String color, String dim) {
        String serialNo = GatewayDao.getSelectedGatewayDao().serial;

        ModeDao modeDao = new Select()
                .from(ModeDao.class)
                .where("serial = ? and type = ? and mode = ? and pos = ?"
                        , serialNo
                        , type
                        , mode
                        , pos).executeSingle();

        if (null == modeDao) {
            modeDao = new ModeDao();
            modeDao.mode = mode;
            modeDao.pos = pos;
            modeDao.serial = serialNo;
        }

        modeDao.type = type;
        modeDao.name = name;
        modeDao.light = light;
        modeDao.custom_color = color;
        modeDao.custom_dim = dim;

        modeDao.save();
    }

    /**
     * The map keys are used as pos values and the values as names; a row is deleted only when both
     * match.
     */
    public static void deleteModeDaoCustom(int type, Map<Integer, String> customList) {
        String serialNo = GatewayDao.getSelectedGatewayDao().serial;

        Iterator<Integer> customListIter = customList.keySet().iterator();
        while (customListIter.hasNext()) {
            int mcid = customListIter.next();
            String modeName = customList.get(mcid);
            // All deletes run before renumbering, so every key refers to positions as they stood
            // before this call.
            new Delete()
                    .from(ModeDao.class)
                    .where("serial = ? and type = ? and pos = ? and name = ?"
                            , serialNo
                            , type
                            , mcid
                            , modeName).execute();
        }

        // Renumbers the remaining rows densely in pos order: positions 0, 1, 2, 3 with 1 deleted
        // become 0, 2, 3 and then 0, 1, 2.
        List<ModeDao> modeDaoList = new Select()
                .from(ModeDao.class)
                .where("serial = ? and type = ?"
                        , serialNo
                        , type).orderBy("pos ASC").execute();

        for (int i = 0; i < modeDaoList.size(); i++) {
            modeDaoList.get(i).pos = i;
            modeDaoList.get(i).save();
        }

    }

    /**
     * Matches on pos as well as mode, so it targets one custom entry; the row must already exist.
     */
    public static void updateModeDaoState(int type, int mode, int pos, boolean state) {
        String serialNo = GatewayDao.getSelectedGatewayDao().serial;

        ModeDao modeDao = new Select()
                .from(ModeDao.class)
                .where("serial = ? and type = ? and mode = ? and pos =?"
                        , serialNo
                        , type
                        , mode
                        , pos).executeSingle();

        modeDao.state = state;
        modeDao.save();
    }

    /**
     * Keeps in each mode's light text only the bids still in the bulb list, matched as whole ids,
     * in the mode's own order, the order of a custom mode's dim and colour lists.
     */
    public static void updateSelectedBulb(List<BulbDao> bulbDaoList) {
        List<ModeDao> modeDaoAllList = ModeDao.getModeDaoList();

        for (ModeDao modeDao :
                modeDaoAllList) {
            // The result strings are rebuilt from scratch for each mode.
            String lightList = "";

            // Null columns become empty arrays, so the loop and the index checks below run on
            // nothing.
            String[] lights = null != modeDao.light ? modeDao.light.split(",") : new String[0];
            String[] colors = null != modeDao.custom_color ? modeDao.custom_color.split(",") : new String[0];
            String[] dims = null != modeDao.custom_dim ? modeDao.custom_dim.split(",") : new String[0];
            String colorList = "";
            String dimList = "";
            // Example: light "1,4,7" with three colour entries, and bulbs 1 and 7 still present,
            // gives light "1,7" and keeps the colours at index 0 and 2.
            for (int i = 0; i < lights.length; i++) {
                String light = lights[i];
                for (BulbDao bulbDao : bulbDaoList) {
                    if (light.equals(String.valueOf(bulbDao.bid))) {
                        lightList = lightList + (lightList.equals("") ? "" : ",") + light;
                        // Colour and dim lists shorter than light contribute only the indices they
                        // have.
                        if (i < colors.length) {
                            colorList = colorList + (colorList.equals("") ? "" : ",") + colors[i];
                        }
                        if (i < dims.length) {
                            dimList = dimList + (dimList.equals("") ? "" : ",") + dims[i];
                        }
                    }
                }
            }
            modeDao.light = lightList;
            // A null colour or dim column stays null instead of becoming "".
            if (null != modeDao.custom_color) {
                modeDao.custom_color = colorList;
            }
            if (null != modeDao.custom_dim) {
                modeDao.custom_dim = dimList;
            }

            modeDao.save();
        }
    }

    /**
     * True only when the table has any row and the selected serial has at least one.
     */
    public static boolean isExist() {
        String serialNo = GatewayDao.getSelectedGatewayDao().serial;

        if (new Select().from(ModeDao.class).exists() && new Select().from(ModeDao.class).where("serial = ?"
                , serialNo).count() != 0) {
            return true;
        } else return false;
    }

    /**
     * Deletes by the given serial, without the exists() check.
     */
    public static void reset(String serial) {
        new Delete().from(ModeDao.class).where("serial = ?", serial).execute();
    }
}
