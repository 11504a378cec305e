#!/usr/bin/env bash
# Android resource + AAR step for a Maven build (no Android SDK, no Gradle).
# Run by exec-maven-plugin in generate-sources:
#   bash aar-res.sh <basedir> <r-only-groupId-regex> <jetify-groupId:artifactId-regex> <jetifier-classpath>
# Input: target/aar-deps.txt, written by `dependency:list -DincludeTypes=aar` (classpath order).
#  1. unzip every AAR to target/aar/<groupId>/<artifactId>/
#  2. extract its classes.jar (+ libs/*.jar) into target/classes (test-scoped AARs: target/test-classes),
#     because Maven leaves .aar files off the class path
#  3. aapt (Debian's, v1) package: app res first, then every non-test AAR's res as overlays
#     -> target/generated-sources/aapt/<app package>/R.java, and one slim R.java per library package
#        (the library's R.txt symbols with the merged table's final ids, as AGP does)
#     -> target/resources.ap_ (resources.arsc + binary manifest + res/ + assets/), which Robolectric loads
#  4. target/test-classes/com/android/tools/test_config.properties, read by Robolectric 4.18.1
# AARs whose groupId matches <r-only-groupId-regex> (com.android.support) contribute classes and an
# R class but no res: their resources share names with AndroidX's, and aapt v1 refuses to redefine an
# enum/flag attr in an overlay ("already defined with incompatible format").
# AARs whose groupId:artifactId matches <jetify-regex> are first run through Jetifier
# (android.support.* -> androidx.*), as Gradle does with android.enableJetifier=true.
set -euo pipefail

BASEDIR=${1:?usage: aar-res.sh <basedir> <r-only-regex> <jetify-regex> <jetifier-classpath>}
R_ONLY=${2:-^com\.android\.support$}
JETIFY=${3:-^$}
JETIFIER_CP=${4:-}
TARGET="$BASEDIR/target"
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
APP_RES="$BASEDIR/src/main/res"
APP_ASSETS="$BASEDIR/src/main/assets"
GEN="$TARGET/generated-sources/aapt"
APK="$TARGET/resources.ap_"

command -v aapt >/dev/null || { echo "aar-res.sh: aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "aar-res.sh: $FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

# Up to date? (same AAR list, args, scripts, app res/assets/manifest, and extracted classes still there)
stamp="$TARGET/aar-res.stamp"
inputs=$( { cat "$TARGET/aar-deps.txt"; echo "$R_ONLY $JETIFY"; cat "$0" "$BASEDIR/build-tools/Jetify.java"
            find "$APP_RES" "$APP_ASSETS" "$MANIFEST" -type f -printf '%p %s %T@\n' 2>/dev/null | sort || true; } | md5sum)
if [ -f "$APK" ] && [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$inputs" ] \
   && [ -f "$TARGET/classes/.aar-res-extracted" ] && [ -f "$TARGET/test-classes/.aar-res-extracted" ]; then
  echo "aar-res.sh: up to date"
  exit 0
fi
rm -f "$stamp"
rm -rf "$TARGET/aar" "$GEN" "$APK"
mkdir -p "$TARGET/aar/_rtxt" "$GEN" "$TARGET/classes" "$TARGET/test-classes/com/android/tools"

# Jetify first (one JVM for all of them)
jet_args=()
while read -r line; do
  line=${line%% -- *}
  case "$line" in *:*.aar) ;; *) continue ;; esac
  IFS=: read -r g a _type _version _scope file <<<"$line"
  [[ "$g:$a" =~ $JETIFY ]] && jet_args+=("$file" "$TARGET/aar/_jetified/$g-$a.aar")
done < "$TARGET/aar-deps.txt"
if [ ${#jet_args[@]} -gt 0 ]; then
  mkdir -p "$TARGET/aar/_jetified"
  java -cp "$JETIFIER_CP" "$BASEDIR/build-tools/Jetify.java" "${jet_args[@]}"
fi

app_pkg=$(grep -o ' package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
res_args=()
asset_args=()
lib_txt=()
# dependency:list lines: "   g:a:aar:v:scope:/abs/path.aar" (maybe followed by " -- module ...")
while read -r line; do
  line=${line%% -- *}
  case "$line" in *:*.aar) ;; *) continue ;; esac
  IFS=: read -r g a _type _version scope file <<<"$line"
  dir="$TARGET/aar/$g/$a"
  mkdir -p "$dir"
  [[ "$g:$a" =~ $JETIFY ]] && file="$TARGET/aar/_jetified/$g-$a.aar"
  unzip -q -o "$file" -d "$dir"
  if [ "$scope" = test ]; then out="$TARGET/test-classes"; else out="$TARGET/classes"; fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out"; fi
  done
  [ "$scope" = test ] && continue

  if [ -s "$dir/R.txt" ]; then
    lib_txt+=("$dir/R.txt")
    pkg=$(grep -o ' package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    # a package whose R the sources hold (com.umeng.message.push) gets none generated
    [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] && [ ! -e "$BASEDIR/src/main/java/${pkg//.//}/R.java" ] && cat "$dir/R.txt" >> "$TARGET/aar/_rtxt/$pkg"
  fi
  [[ $g =~ $R_ONLY ]] && continue
  if [ -d "$dir/res" ]; then
    # aapt2-isms that aapt v1 rejects:
    #  - a format on a framework attr inside <declare-styleable> (constraintlayout 2.x:
    #    <attr format="float" name="android:alpha"/>); aapt2 ignores that format anyway
    #  - the <id name="x"/> shorthand (lifecycle 2.3+, savedstate 1.1+)
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    #  - ids used before their @+id in the same layout (material 1.4): declare all R.txt ids up front
    if [ -s "$dir/R.txt" ]; then
      mkdir -p "$dir/res/values"
      { echo '<?xml version="1.0" encoding="utf-8"?><resources>'
        # ids the library's values already declare are left out (aapt refuses a second definition)
        grep -rhoE '<item (type="id" name="[^"]*"|name="[^"]*" type="id")' "$dir/res"/values* 2>/dev/null |
          grep -oE 'name="[^"]*"' | cut -d'"' -f2 | sort -u > "$dir/declared-ids.txt" || true
        awk 'NR == FNR { have[$1] = 1; next }
             $2 == "id" && !($3 in have) { printf "<item type=\"id\" name=\"%s\"/>\n", $3 }' "$dir/declared-ids.txt" "$dir/R.txt"
        echo '</resources>'; } > "$dir/res/values/aar_res_sh_ids.xml"
    fi
    res_args+=(-S "$dir/res")
  fi
  [ -d "$dir/assets" ] && asset_args+=(-A "$dir/assets")
done < "$TARGET/aar-deps.txt"
rm -rf "$TARGET"/classes/module-info.class "$TARGET"/classes/META-INF/versions \
       "$TARGET"/test-classes/module-info.class "$TARGET"/test-classes/META-INF/versions
touch "$TARGET/classes/.aar-res-extracted" "$TARGET/test-classes/.aar-res-extracted"

app_assets=()
[ -d "$APP_ASSETS" ] && app_assets=(-A "$APP_ASSETS")
aapt_base=(aapt package -f --auto-add-overlay -M "$MANIFEST" -I "$FRAMEWORK_RES")

# Symbols that a library's R.txt lists but no res defines (R-only libraries, and old AARs whose R.txt
# also lists their dependencies' symbols) would be missing from its R class (NoSuchFieldError, e.g.
# support appcompat-v7 28: R.drawable.abc_text_select_handle_left_mtrl_dark). Pass 1 collects the
# merged symbol table; every missing symbol gets a placeholder value in a lowest-priority overlay.
pass1="$TARGET/aar/_pass1"
mkdir -p "$pass1"
"${aapt_base[@]}" -S "$APP_RES" "${res_args[@]}" -J "$pass1" --output-text-symbols "$pass1" >/dev/null
awk '{print $2" "$3}' "$pass1/R.txt" | sort -u > "$pass1/defined.txt"
stub="$TARGET/aar/_stubs/res"
mkdir -p "$stub/values"
cat "${lib_txt[@]}" /dev/null | awk '$2 != "styleable" {print $2" "$3}' | sort -u |
  comm -23 - "$pass1/defined.txt" > "$pass1/missing.txt"
awk -v stub="$stub" 'BEGIN { print "<?xml version=\"1.0\" encoding=\"utf-8\"?><resources>" }
    $1=="color"   { printf "<color name=\"%s\">#00000000</color>\n", $2; next }
    $1=="string"  { printf "<string name=\"%s\"></string>\n", $2; next }
    $1=="dimen"   { printf "<dimen name=\"%s\">0dp</dimen>\n", $2; next }
    $1=="bool"    { printf "<bool name=\"%s\">false</bool>\n", $2; next }
    $1=="integer" { printf "<integer name=\"%s\">0</integer>\n", $2; next }
    $1=="id"      { printf "<item type=\"id\" name=\"%s\"/>\n", $2; next }
    $1=="drawable"{ printf "<drawable name=\"%s\">#00000000</drawable>\n", $2; next }
    $1=="style"   { printf "<style name=\"%s\" parent=\"\"/>\n", $2; next }
    $1=="layout"  { f = stub "/layout/" $2 ".xml"; system("mkdir -p " stub "/layout");
                    print "<View xmlns:android=\"http://schemas.android.com/apk/res/android\"/>" > f; close(f); next }
    $1=="anim"    { f = stub "/anim/" $2 ".xml"; system("mkdir -p " stub "/anim");
                    print "<set xmlns:android=\"http://schemas.android.com/apk/res/android\"/>" > f; close(f); next }
    $1=="menu"    { f = stub "/menu/" $2 ".xml"; system("mkdir -p " stub "/menu");
                    print "<menu xmlns:android=\"http://schemas.android.com/apk/res/android\"/>" > f; close(f); next }
    $1=="attr"    { printf "<attr name=\"%s\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>\n", $2; next }
    { printf "aar-res.sh: WARNING: no placeholder for %s/%s\n", $1, $2 > "/dev/stderr" }
    END { print "</resources>" }' "$pass1/missing.txt" > "$stub/values/aar_res_sh_stubs.xml"
stubs=$(grep -c '' "$pass1/missing.txt" || true)
res_args+=(-S "$stub")

# The first -S wins; each later -S is an overlay (hence --auto-add-overlay).
"${aapt_base[@]}" -m \
  -S "$APP_RES" "${res_args[@]}" \
  "${app_assets[@]}" "${asset_args[@]}" \
  -J "$GEN" \
  --extra-packages com.netease.nim.uikit \
  --output-text-symbols "$TARGET" \
  -F "$APK"
# the sources hold their own com.dd373.game.Manifest
rm -f "$GEN/${app_pkg//.//}/Manifest.java"

# Library R classes: only the symbols of the library's own R.txt, with the final ids of the merged
# table (what AGP does). aapt's --extra-packages would copy the WHOLE app R into every library package
# (~2 MB of source per library here, 100 MB in all, 8 s of javac).
nlib=0
for txt in "$TARGET"/aar/_rtxt/*; do
  [ -e "$txt" ] || continue
  nlib=$((nlib + 1))
  pkg=${txt##*/}
  out="$GEN/${pkg//.//}/R.java"
  mkdir -p "${out%/*}"
  awk '!seen[$1 " " $2 " " $3]++' "$txt" | sort -k2,2 -s | awk -v pkg="$pkg" '
    NR == FNR { if ($1 == "int") val[$2 " " $3] = $4
                else { v = $0; sub(/^[^{]*/, "", v); arr[$3] = v }
                next }
    { t = $2; n = $3
      if ($1 == "int[]") { if (!(n in arr)) { miss++; missing = missing " " t "/" n; next }; line = "public static final int[] " n " = " arr[n] ";" }
      else { if (!((t " " n) in val)) { miss++; missing = missing " " t "/" n; next }; line = "public static final int " n " = " val[t " " n] ";" }
      if (t != cur) { if (cur != "") body = body "  }\n"; body = body "  public static final class " t " {\n"; cur = t }
      body = body "    " line "\n" }
    END { printf "/* generated by aar-res.sh */\npackage %s;\n\npublic final class R {\n%s", pkg, body
          if (cur != "") print "  }"; print "}"
          if (miss) printf "aar-res.sh: WARNING: %s.R lacks %d symbol(s) no resource defines:%s\n", pkg, miss, missing > "/dev/stderr" }
  ' "$TARGET/R.txt" - > "$out"
done

cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$app_pkg
EOF
echo "$inputs" > "$stamp"
echo "aar-res.sh: R.java for $app_pkg + $nlib library packages; $((${#res_args[@]} / 2 - 1)) library res dirs, $stubs placeholder symbols -> $APK"
