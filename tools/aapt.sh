#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, from the project's base directory.
# Input: every AAR dependency, copied by maven-dependency-plugin to target/aar/*.aar.
#  1. unzips each AAR's classes.jar (and libs/*.jar) into target/classes, so that Maven's
#     compile and test class paths (which always hold target/classes) see them;
#  2. aapt (v1, Debian) links src/main/res, stubs/res and every AAR's res/ against API 29's
#     framework-res.apk, writes R.java for the app package, io.learnup.app, com.onesignal and every
#     AAR's package, and the resources apk that Robolectric loads (test_config.properties).
set -euo pipefail
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f "$FW" ] ||
  { echo "needs: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
rm -rf "$T/generated-sources/r" "$T/generated-sources/r-lib"
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/aapt-ids/values"
resdirs=(src/main/res stubs/res)
pkgs=()
for aar in "$T"/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"; unzip -qo "$aar" -d "$d"
  support=false
  case "$(basename "$d")" in com.android.support.*) support=true ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    # the old support library (for material-dialogs 0.9) never replaces an androidx class
    if $support; then unzip -qn "$j" -d "$T/classes"
    # Robolectric's androidx.test AARs carry Kotlin 2 module metadata that Kotlin 1.7 cannot read
    elif [[ $(basename "$d") == androidx.test.* ]]; then unzip -qo "$j" -d "$T/classes" -x 'META-INF/*.kotlin_module'
    else unzip -qo "$j" -d "$T/classes"; fi
  done
  $support && continue
  # an R class only for the libraries that use their own resources
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(grep -o '[[:space:]]package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
  if [ -d "$d/res" ]; then
    resdirs+=("$d/res")
    # aapt2-era values that aapt v1 rejects: <id name=../>; format= on android: attrs in styleables
    find "$d/res" -path '*/values*/*.xml' -exec perl -pi -e '
      s{<id name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g;
      s{<attr format="[^"]*" name="(android:[^"]*)"}{<attr name="$1"}g;' {} +
  fi
done
# aapt v1 rejects a reference to an id that is declared (@+id) only later or in another file
{ echo '<resources>'
  { grep -rhoE '@\+id/[A-Za-z0-9_]+' "${resdirs[@]}" 2>/dev/null || true; } | sort -u |
    sed 's#@+id/\(.*\)#<item type="id" name="\1"/>#'
  echo '</resources>'; } > "$T/aapt-ids/values/ids.xml"
resdirs+=("$T/aapt-ids")
args=(); for r in "${resdirs[@]}"; do [ -d "$r" ] && args+=(-S "$r"); done
if [ -d src/main/assets ]; then args+=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" "${args[@]}" \
  --extra-packages io.learnup.app:com.onesignal -J "$T/generated-sources/r" -F "$T/resources.ap_"
# Every library reads the same resource table: its R class only inherits the app's fields (the JVM
# resolves a static field through the superclass), which saves javac some 100 MB of R sources.
app_r="$T/generated-sources/r/info/melvimex/learnup/R.java"
sed -i 's/public static final class /public static class /' "$app_r"
types=$(grep -o 'public static class [a-z]*' "$app_r" | awk '{print $4}')
for pkg in $(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vxE 'io\.learnup\.app|com\.onesignal'); do
  dir="$T/generated-sources/r-lib/${pkg//.//}"; mkdir -p "$dir"
  { echo "package $pkg;"
    echo "public final class R {"
    for t in $types; do echo "    public static final class $t extends info.melvimex.learnup.R.$t {}"; done
    echo "}"; } > "$dir/R.java"
done
