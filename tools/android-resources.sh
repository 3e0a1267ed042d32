#!/usr/bin/env bash
# Android part of the Maven build; pom.xml runs it (exec-maven-plugin, phase generate-sources).
# Needs the Debian packages aapt, android-framework-res and unzip.
# In : target/aar/*.aar       the app's AARs (copied there by maven-dependency-plugin)
#      target/aar-test/*.aar  AARs only the tests use (androidx.test:monitor, ...)
# Out: classes of those AARs unzipped into target/classes and target/test-classes,
#      target/generated-sources/r/**/R.java (app R + one R per AAR package),
#      target/resources.ap_ and target/R.txt (aapt),
#      target/test-classes/com/android/tools/test_config.properties (read by Robolectric).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
MANIFEST=src/main/AndroidManifest.xml
RES=src/main/res
ASSETS=src/main/assets
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n1; }

# 1. Unzip every AAR into a folder of its own; its classes.jar (+ libs/*.jar) go to the class path.
unpack() { # $1: folder with *.aar  $2: classes folder
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}
    rm -rf "$d"
    unzip -q "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -s "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
}
unpack $T/aar $T/classes
unpack $T/aar-test $T/test-classes

# 2. AAR resources are written for aapt2; three rewrites make them acceptable to aapt v1.
for r in $T/aar/*/res; do
  [ -d "$r" ] || continue
  find "$r" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's/<id name=/<item type="id" name=/g; s#</id>#</item>#g' \
    -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
    -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} +
  find "$r" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
done

# 3. aapt v1: the app's R.java, R.txt and the binary resources (resources.ap_) Robolectric loads.
#    The first -S wins on a clash, so the app's own res comes first.
rm -rf "$GEN"; mkdir -p "$GEN"
args=(package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FRAMEWORK"
      -J "$GEN" -F $T/resources.ap_ --output-text-symbols $T -S "$RES")
for r in $(ls -d $T/aar/*/res 2>/dev/null | sort); do args+=(-S "$r"); done
# aapt v1 takes one assets folder: the app's assets and the AARs' (time4j's data) merged in target/assets.
rm -rf $T/assets; mkdir -p $T/assets
for a in "$ASSETS" $T/aar/*/assets; do if [ -d "$a" ]; then cp -r "$a"/. $T/assets/; fi; done
args+=(-A $T/assets)
aapt "${args[@]}"

# 4. Each AAR's code reads its own R (e.g. androidx.appcompat.R$attr). Give every AAR package an R
#    whose nested classes extend the app's; the JVM resolves the static fields through the superclass.
APP_PKG=$(pkg_of "$MANIFEST")
APP_R=$GEN/${APP_PKG//.//}/R.java
sed -i 's/public static final class /public static class /' "$APP_R"
types=$(sed -n 's/^ *public static class \([A-Za-z_]*\) {.*/\1/p' "$APP_R")
for m in $T/aar/*/AndroidManifest.xml; do
  pkg=$(pkg_of "$m")
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] || continue
  out=$GEN/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  { echo "package $pkg;"
    echo "public final class R {"
    for t in $types; do echo "    public static class $t extends $APP_PKG.R.$t {}"; done
    echo "}"; } > "$out"
done

# 5. Tell Robolectric where the manifest and the binary resources are.
cfg=$T/test-classes/com/android/tools/test_config.properties
mkdir -p "$(dirname "$cfg")"
cat > "$cfg" <<CFG
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PKG
CFG
