/*
 * In mode 0, writes two ROM values into a JSON params object. The "rom" string is prefixed by the
 * detected vendor skin and ends with the incremental build. The "rom_version" string is chosen by
 * trying vendor-specific system properties and build fields in a fixed order. Any other mode
 * writes nothing. fillRomInfo returns true in every mode, and getName returns "Rom" for mode 0 and
 * "SensitiveLoader" otherwise.
 */
package app.stats;

import android.os.Build;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.SystemUtils;

public final class RomInfoCollector extends InfoLoader {

    public final int mode;

    public RomInfoCollector(int mode) {
        super(true, false);
        this.mode = mode;
    }

    @Override
    public final boolean fillRomInfo(JSONObject params) throws JSONException {
        switch (mode) {
            case 0:
                // 16 is only the starting capacity, and the builder grows as needed.
                StringBuilder rom = new StringBuilder(16);
                if (SystemUtils.isMiui()) {
                    rom.append("MIUI-");
                } else if (SystemUtils.isFlyme()) {
                    rom.append("FLYME-");
                } else {
                    // Only this first read is appended later. The second read, taken when this one
                    // is empty, is used just for Huawei/Honor detection.
                    String emuiVersion = SystemUtils.getSysProp("ro.build.version.emui");
                    String emuiName = emuiVersion;
                    if (TextUtils.isEmpty(emuiName)) {
                        emuiName = SystemUtils.getSysProp("ro.build.version.emui");
                    }
                    String brand = Build.BRAND;
                    String manufacturer = Build.MANUFACTURER;
                    // The device counts as EMUI if the property contains "emotionui" or "magicui",
                    // or if the brand or manufacturer starts with "huawei" or "honor", all
                    // ignoring case. For example, brand "HONOR" with an empty property gives
                    // "EMUI-" followed by the incremental build.
                    if (!TextUtils.isEmpty(emuiName) && (emuiName.toLowerCase().contains("emotionui") || emuiName.toLowerCase().contains("magicui")) ||
                            !TextUtils.isEmpty(brand) && brand.toLowerCase().startsWith("huawei") ||
                            !TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase().startsWith("huawei") ||
                            !TextUtils.isEmpty(brand) && brand.toLowerCase().startsWith("honor") ||
                            !TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase().startsWith("honor")) {
                        rom.append("EMUI-");
                    }
                    // only the first read of the property is appended
                    if (!TextUtils.isEmpty(emuiVersion)) {
                        // For example, a property of "EmotionUI_10.0" gives "EMUI-EmotionUI_10.0-"
                        // followed by the incremental build.
                        rom.append(emuiVersion).append("-");
                    }
                }
                rom.append(Build.VERSION.INCREMENTAL);
                params.put("rom", rom.toString());

                // If no branch below assigns this, it stays empty and rom_version is not written.
                String romVersion = "";
                if (SystemUtils.isMiui()) {
                    if (SystemUtils.isMiui())
                    {
                        romVersion = new StringBuilder("miui_").append(SystemUtils.getSysProp("ro.miui.ui.version.name")).append("_").append(Build.VERSION.INCREMENTAL).toString();
                    }
                } else {
                    if (SystemUtils.isFlyme()) {
                        String display = Build.DISPLAY;
                        // On Flyme, a display string without "flyme" leaves romVersion empty, and
                        // no later vendor check is tried.
                        if (display != null && display.toLowerCase().contains("flyme")) {
                            romVersion = display;
                        }
                    } else if (SystemUtils.isOppoOrRealme()) {
                        if (SystemUtils.isOppoOrRealme())
                        {
                            romVersion = new StringBuilder("coloros_").append(SystemUtils.getSysProp("ro.build.version.opporom")).append("_").append(Build.DISPLAY).toString();
                        }
                    } else {
                        String emuiVersion = SystemUtils.getSysProp("ro.build.version.emui");
                        if (emuiVersion != null && (emuiVersion.toLowerCase().contains("emotionui") || emuiVersion.toLowerCase().contains("magicui"))) {
                            romVersion = ConverterUtils.newBuilderWithPair(emuiVersion, "_").append(Build.DISPLAY).toString();
                        }

                        // The vendor fallbacks below run only when the EMUI/MagicUI check above
                        // set nothing.
                        if (TextUtils.isEmpty(romVersion)) {
                            // vivo定制版
                            String vivoVersion = SystemUtils.getSysProp("ro.vivo.os.build.display.id");
                            // vivo counts only when its display id contains "funtouch", ignoring
                            // case. The value written re-reads that property and adds the product
                            // version.
                            if (!TextUtils.isEmpty(vivoVersion) && vivoVersion.toLowerCase().contains("funtouch"))
                            {
                                romVersion = SystemUtils.getSysProp("ro.vivo.os.build.display.id") + "_" + SystemUtils.getSysProp("ro.vivo.product.version");
                            } else {
                                // 金立定制版
                                String gionee = Build.DISPLAY;
                                if (!TextUtils.isEmpty(gionee) && gionee.toLowerCase().contains("amigo"))
                                {
                                    romVersion = ConverterUtils.newBuilderWithPair(gionee, "_").append(SystemUtils.getSysProp("ro.gn.sv.version")).toString();
                                } else {
                                    // 360/奇酷手机
                                    String brand = new StringBuilder().append(Build.MANUFACTURER).append(Build.BRAND).toString();
                                    boolean isQiku = false;
                                    if (!TextUtils.isEmpty(brand)) {
                                        brand = brand.toLowerCase();
                                        isQiku = brand.contains("360") || brand.contains("qiku");
                                    }
                                    if (isQiku) {
                                        romVersion = SystemUtils.getSysProp("ro.build.uiversion") + "_" + Build.DISPLAY;
                                    }
                                    else {
                                        // 乐视EUI版本
                                        if (!TextUtils.isEmpty(SystemUtils.getSysProp("ro.letv.release.version"))) {
                                            romVersion = new StringBuilder("eui_").append(SystemUtils.getSysProp("ro.letv.release.version")).append("_").append(Build.DISPLAY).toString();
                                        }
                                        // This is the last fallback, and it is reached only in
                                        // this innermost branch. Here rom_version uses
                                        // Build.DISPLAY unless that is empty too.
                                        if (TextUtils.isEmpty(romVersion)) {
                                            romVersion = Build.DISPLAY;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // When the value is empty, params is left without a new rom_version, so an
                // existing value stays as it was.
                if (!TextUtils.isEmpty(romVersion)) {
                    params.put("rom_version", romVersion);
                }
                break;
            default:
                break;
        }

        return true;
    }

    @Override
    public final String getName() {
        switch (mode) {
            case 0:
                return "Rom";
            default:
                return "SensitiveLoader";
        }
    }
}
