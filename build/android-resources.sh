#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources). Maven puts no AAR on a class path, so this
# unpacks the AARs it resolved (target/aars.txt): their classes go into target/classes, and their
# res/ and assets/ are linked with the app's own by Debian's aapt into R sources and a resources
# APK. Robolectric finds the APK and the manifest through com/android/tools/test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aars" "$t/generated-sources/r" "$t/android-lstar"
mkdir -p "$t/aars" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"

res=(-S "$base/src/main/res") assets=() packages=()
for aar in $(tr ':' ' ' < "$t/aars.txt"); do
  d=$t/aars/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$t/classes"; fi
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    # aapt 1 rejects AAPT2's shorthand <id name="..."/>.
    find "$d/res" -path '*/values*' -name '*.xml' \
      -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
  [ -d "$d/assets" ] && assets+=(-A "$d/assets")
done

# framework-res (API 29) lacks android:lStar, which androidx.core declares: a tiny "android"
# package gives the attribute its real id.
l=$t/android-lstar
mkdir -p "$l/res/values"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$l/AndroidManifest.xml"
cat > "$l/res/values/lstar.xml" <<'XML'
<resources>
    <attr name="lStar" format="float"/>
    <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
aapt package -f -x -M "$l/AndroidManifest.xml" -S "$l/res" -F "$l/android.apk"

extra=$(IFS=:; echo "${packages[*]}")
# framework-res has no entry at lStar's id: aapt warns of it for every use, harmlessly.
{ aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
    -I "$framework" -I "$l/android.apk" --extra-packages "$extra" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_" 2>&1 1>&3 \
    | { grep -v -e 'is beyond type entryCount' -e 'entry count inconsistent' || true; } >&2; } 3>&1

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.solbetec.khotab
PROPS
