#!/usr/bin/env bash
# Turns the AARs that maven-dependency-plugin copied into target/aar/{main,test}
# into something javac, surefire and Robolectric can use:
#   1. unzips each AAR next to itself (target/aar/main/<group path>/<artifact>/<version>/<artifact>-<version>/)
#   2. extracts classes.jar (+ libs/*.jar) of main AARs into target/classes,
#      of test-only AARs (androidx.test:monitor, espresso-idling-resource) into target/test-classes
#   3. runs aapt once: R.java for the app package and every library package
#      (--extra-packages), plus the resource apk target/aapt/resources.ap_
#   4. writes com/android/tools/test_config.properties for Robolectric
# Usage: aar-prep.sh <project basedir> <project build directory>
# Needs: aapt + android-framework-res (Debian: apt-get install aapt android-framework-res), a JDK (jar) or unzip.
set -euo pipefail

BASEDIR=$(cd "$1" && pwd)
TARGET=$2
mkdir -p "$TARGET"
TARGET=$(cd "$TARGET" && pwd)

APP_MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
GEN_SRC=$TARGET/generated-sources/aapt
GEN_TEST_RES=$TARGET/generated-test-resources/aapt
APK=$TARGET/aapt/resources.ap_

command -v "$AAPT" >/dev/null || { echo "aar-prep: '$AAPT' not found (Debian: apt-get install -y aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "aar-prep: $FRAMEWORK_RES missing (Debian: apt-get install -y android-framework-res)" >&2; exit 1; }

unzip_to() { # <zip> <dir>
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
  else (cd "$2" && jar xf "$1"); fi
}

# 1. unzip every AAR (again only when the AAR is newer than its folder's stamp)
for scope in main test; do
  [ -d "$TARGET/aar/$scope" ] || continue
  find "$TARGET/aar/$scope" -name '*.aar' | sort | while read -r aar; do
    dir=${aar%.aar}
    if [ ! -f "$dir/.stamp" ] || [ "$aar" -nt "$dir/.stamp" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip_to "$aar" "$dir"
      touch "$dir/.stamp"
    fi
  done
done

# 2. classes of the AARs onto the class paths
extract_classes() { # <scope> <dest>
  mkdir -p "$2"
  [ -d "$TARGET/aar/$1" ] || return 0
  find "$TARGET/aar/$1" \( -path '*/classes.jar' -o -path '*/libs/*.jar' \) | sort | while read -r jar; do
    unzip_to "$jar" "$2"
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
extract_classes main "$TARGET/classes"
extract_classes test "$TARGET/test-classes"

# 3. aapt: one resource table from app res + every main AAR's res
RES_ARGS=(-S "$APP_RES")        # first -S wins on duplicates: the app overrides libraries
ASSET_ARGS=()
if [ -d "$APP_ASSETS" ]; then ASSET_ARGS+=(-A "$APP_ASSETS"); fi
PKGS=()
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$APP_MANIFEST" | head -1)
while read -r aar; do
  dir=${aar%.aar}; manifest=$dir/AndroidManifest.xml
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
  if [ -d "$dir/assets" ] && [ -n "$(ls -A "$dir/assets")" ]; then ASSET_ARGS+=(-A "$dir/assets"); fi
  # a library whose R.txt is empty has no R class to generate
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then PKGS+=("$pkg"); fi
  fi
done < <(find "$TARGET/aar/main" -name '*.aar' | sort)
EXTRA_ARGS=()
if [ ${#PKGS[@]} -gt 0 ]; then EXTRA_ARGS=(--extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)"); fi

rm -rf "$GEN_SRC"; mkdir -p "$GEN_SRC" "$(dirname "$APK")"
set -x
"$AAPT" package -f -m --auto-add-overlay --no-crunch \
  -M "$APP_MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${RES_ARGS[@]}" ${ASSET_ARGS[@]+"${ASSET_ARGS[@]}"} \
  -J "$GEN_SRC" \
  ${EXTRA_ARGS[@]+"${EXTRA_ARGS[@]}"} \
  -F "$APK"
{ set +x; } 2>/dev/null
# aapt also writes Manifest.java (for every package) when the app manifest declares
# <permission>s. Library copies are useless; the app's own copy would clash ("duplicate
# class") with a Manifest.java kept in src/main/java, so drop those.
APP_REL=$(echo "$APP_PKG" | tr . /)/Manifest.java
while read -r gen; do
  rel=${gen#"$GEN_SRC"/}
  if [ "$rel" != "$APP_REL" ] || [ -f "$BASEDIR/src/main/java/$rel" ]; then rm -f "$gen"; fi
done < <(find "$GEN_SRC" -name Manifest.java)

# 4. Robolectric's build-system API (read by org.robolectric.internal.DefaultManifestFactory)
mkdir -p "$GEN_TEST_RES/com/android/tools"
cat > "$GEN_TEST_RES/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$APP_MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PKG
EOF
echo "aar-prep: $(find "$TARGET/aar/main" -name '*.aar' | wc -l) main AARs; R for $APP_PKG + $(printf '%s\n' ${PKGS[@]+"${PKGS[@]}"} | sort -u | grep -c .) library packages; $APK"
