#!/bin/bash
# Called by exec-maven-plugin in generate-sources.
#  $1 = project basedir, $2 = app package, $3 = extra R packages (colon separated, may be empty)
# Input : target/aar-files/*.aar (copied by maven-dependency-plugin)
# Output: target/generated-sources/r/**/R.java, target/resources.ap_,
#         AAR classes in target/classes, target/test-classes/com/android/tools/test_config.properties
set -euo pipefail
BASE=$1; APP_PKG=$2; EXTRA=${3:-}
T=${4:-$BASE/target}
AARS=$T/aars
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }

# --- source tree: src/main/java and stubs/ less the project's files listed in build-excluded.txt
python3 - "$BASE" "$T" <<'PY'
import os, shutil, sys
base = sys.argv[1]; out = os.path.join(sys.argv[2], 'build-src')
skip = {l.strip() for l in open(os.path.join(base, 'build-excluded.txt')) if l.strip() and not l.startswith('#')}
shutil.rmtree(out, ignore_errors=True)
for root in ('src/main/java', 'stubs'):
    top = os.path.join(base, root)
    for d, _, fs in os.walk(top):
        for f in fs:
            rel = os.path.relpath(os.path.join(d, f), top)
            if root == 'src/main/java' and rel in skip: continue
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(d, f), os.path.join(out, rel))
PY

# --- 0. unzip every AAR copied by maven-dependency-plugin (copy-dependencies, includeTypes=aar)
rm -rf "$AARS"; mkdir -p "$AARS"
for a in "$T"/aar-files/*.aar; do unzip -qo "$a" -d "$AARS/$(basename "$a" .aar)"; done

# --- 1. AAR classes (+ libs/*.jar) into target/classes (on every compile/test class path)
mkdir -p "$T/classes"
for d in "$AARS"/*/; do
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
done

# --- 2. aapt: app res first, then every AAR res dir (sanitized copy)
RES_ARGS=(-S "$BASE/src/main/res")
PKGS="$EXTRA"
SAN=$T/aar-res
rm -rf "$SAN"; mkdir -p "$SAN"
for d in "$AARS"/*/; do
  n=$(basename "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$SAN/$n"
    python3 "$BASE/tools/aar-res-sanitize.py" "$SAN/$n"
    RES_ARGS+=(-S "$SAN/$n")
  fi
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && PKGS="$PKGS:$p"
  fi
done
PKGS=$(echo "$PKGS" | tr ':' '\n' | sed '/^$/d' | sort -u | paste -sd: -)

# framework supplement (attrs newer than API 29, e.g. android:lStar used by androidx.core >= 1.7)
aapt package -f -x -M "$BASE/tools/framework-ext/AndroidManifest.xml" -S "$BASE/tools/framework-ext/res" -F "$T/framework-ext.apk"

GEN=$T/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FW" -I "$T/framework-ext.apk" \
  "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -J "$GEN" \
  --extra-packages "$PKGS" \
  -F "$T/resources.ap_" 2> >(grep -v 'ResourceType W' >&2)
# strip aapt's javadoc from R.java (74 MB -> much less; kotlinc/javac parse every copy)
find "$GEN" -name R.java -exec perl -0pi -e 's#/\*\*.*?\*/\s*##gs' {} +

# --- 3. tell Robolectric where the manifest / resources apk are
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$BASE/src/main/assets
android_custom_package=$APP_PKG
PROPS
echo "android-prepare: $(echo "$PKGS" | tr ':' '\n' | wc -l) extra R packages, $(( (${#RES_ARGS[@]}) / 2 )) res dirs"
