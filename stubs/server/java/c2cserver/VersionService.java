/*
 * Stand-in for the app's servers (see C2cServer): the latest version and its APK.
 *   A VersionService.getLatestVersion {nSysType, strMobile, strServerAPPName}
 *     -> cdoVersion{strFVersionCode, strHVersionCode, strFupdateContent, strFrameworkURL, nFFileSize, ...}
 *   GET .../download/c2c.apk  the APK file the seed names (data/version.json apkFile), served here
 *   GET .../download/assets.zip?serviceCode=  the engine's HTML bundle (htmlFile), offered as
 *     strHVersionCode (strHTMLURL); tests raise that version through Store.version
 */
package c2cserver;

import com.google.gson.JsonObject;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

public class VersionService implements Routes.Area {
    static final String APK_PATH = "/download/c2c.apk";
    static final String HTML_PATH = "/download/assets.zip";

    private final JsonObject version;
    private final Path apk;
    private final Path html;

    public VersionService(Store store) {
        version = store.version;
        apk = Paths.get(version.remove("apkFile").getAsString());
        html = Paths.get(version.remove("htmlFile").getAsString());
    }

    @Override
    public void register(Routes routes) {
        routes.cdo("VersionService", "getLatestVersion", this::latestVersion);
        routes.raw("GET", APK_PATH, r -> Files.isRegularFile(apk) ? Files.readAllBytes(apk) : null);
        routes.raw("GET", HTML_PATH, r -> Files.isRegularFile(html) ? Files.readAllBytes(html) : null);
    }

    void latestVersion(Routes.CdoCall call) throws Exception {
        Cdo v = new Cdo();
        for (Map.Entry<String, com.google.gson.JsonElement> e : version.entrySet()) {
            v.putString(e.getKey(), e.getValue().getAsString());
        }
        v.putString("strFrameworkURL", call.request.baseUrl() + APK_PATH);
        v.putString("strHTMLURL", call.request.baseUrl() + HTML_PATH);
        v.putInt("nFFileSize", Files.isRegularFile(apk) ? (int) Files.size(apk) : 0);
        call.out.putCdo("cdoVersion", v);
    }
}
