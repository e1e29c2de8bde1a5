#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks every AAR that copy-dependencies left in <build>/aar
# (its classes into <build>/classes, its res for aapt), then makes R and <build>/resources.apk with
# aapt, and points Robolectric at them. Arguments: framework-res.apk, the build folder.
set -euo pipefail
framework_res=$1
cd "$(dirname "$0")/.."
target=${2:-$PWD/target}
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
rm -rf "$target/aar-unpacked"
res_args=()
packages=(com.norvino.dialog)
for aar in "$target"/aar/*.aar; do
  dir=$target/aar-unpacked/$(basename "$aar" .aar)
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then
      # Exit 11 only says that nothing matched an exclusion.
      unzip -qq -o "$jar" -d "$target/classes" -x 'META-INF/*' module-info.class 2>/dev/null || [ $? -eq 11 ]
    fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  "${assets[@]}" -I "$framework_res" -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.apk"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
PROPS
