#!/usr/bin/env bash
# Android resources + AAR classes for the Maven/Robolectric build (no Android SDK, no Gradle).
# Run by Maven itself: exec-maven-plugin, phase generate-sources (see pom.xml), right after
# maven-dependency-plugin has copied every AAR dependency into <target>/aars.
#   android-resources.sh <target dir> <app src/main>[=package] [<library src/main>[=package] ...] [+package ...]
# "=package" is only needed when that AndroidManifest.xml has no package attribute;
# "+package" adds an R class for a package whose code lies in the app's tree (the base module).
set -euo pipefail
shopt -s nullglob
target=$1; shift
framework=/usr/share/android-framework-res/framework-res.apk   # Android 10 = API 29
min_sdk=${ANDROID_MIN_SDK:-21} target_sdk=${ANDROID_TARGET_SDK:-35}  # used only if the manifest has no <uses-sdk>

# 1. Tools from Debian (amd64 and arm64 alike), installed only when missing.
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$framework" ]; then
  sudo=; [ "$(id -u)" -eq 0 ] || sudo=sudo
  $sudo apt-get update -q
  DEBIAN_FRONTEND=noninteractive $sudo apt-get install -y -q --no-install-recommends aapt android-framework-res unzip
fi

out=$target/android gen=$target/generated-sources/r
rm -rf "$out" "$gen"
mkdir -p "$out/aar" "$out/assets" "$gen" "$target/classes" "$target/test-classes/com/android/tools"
pkg_of() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n1; }

# 2. Source modules, app first: with several -S the first one wins, like Gradle's merge.
res=() extra=() app_pkg=
for arg in "$@"; do
  case $arg in +*) extra+=("${arg#+}"); continue;; esac
  dir=${arg%%=*} pkg=; [ "$arg" = "$dir" ] || pkg=${arg#*=}
  own=$(pkg_of "$dir/AndroidManifest.xml") pkg=${pkg:-$own}
  [ -n "$pkg" ] || { echo "no package for $dir: add package= to its manifest or pass $dir=<package>" >&2; exit 1; }
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  [ -d "$dir/assets" ] && cp -R "$dir/assets/." "$out/assets/"
  if [ -n "$app_pkg" ]; then extra+=("$pkg"); continue; fi
  app_pkg=$pkg   # the app: aapt needs a package attribute in its manifest
  if [ -n "$own" ]; then cp "$dir/AndroidManifest.xml" "$out/"
  else sed "0,/<manifest/s//<manifest package=\"$pkg\"/" "$dir/AndroidManifest.xml" > "$out/AndroidManifest.xml"; fi
done

# 3. AARs: classes.jar (+ libs/*.jar) onto the class path (target/classes), res/ into the same
#    aapt run, and an R class for every AAR whose R.txt lists symbols.
for aar in "$target"/aars/*.aar; do
  d=$out/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    # aapt2's shorthand <id name="x"/> is unknown to aapt: rewrite it as <item type="id" name="x"/>.
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id (name="[^"]*")[[:space:]]*/>#<item type="id" \1/>#g' {} +
    res+=(-S "$d/res")
  fi
  [ -d "$d/assets" ] && cp -R "$d/assets/." "$out/assets/"
  [ -s "$d/R.txt" ] && extra+=("$(pkg_of "$d/AndroidManifest.xml")")
done
rm -rf "$target/classes/META-INF/MANIFEST.MF" "$target/aars"   # no stale AAR versions next time

# 4. One aapt run: R.java for the app and for every extra package (all with the same ids),
#    plus the binary resource table and compiled manifest that Robolectric loads.
packages=$(printf '%s\n' "${extra[@]}" | sort -u | grep -vx -e "$app_pkg" -e '' | paste -sd: -) || true
set -x
aapt package -f -m --auto-add-overlay \
  --min-sdk-version "$min_sdk" --target-sdk-version "$target_sdk" \
  -M "$out/AndroidManifest.xml" -I "$framework" "${res[@]}" -A "$out/assets" \
  --extra-packages "$packages" -J "$gen" -F "$out/resources.ap_"
{ set +x; } 2>/dev/null

# 5. Robolectric's binary-resources configuration, read from the test class path.
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$out/AndroidManifest.xml
android_merged_assets=$out/assets
android_resource_apk=$out/resources.ap_
android_custom_package=$app_pkg
PROPS
