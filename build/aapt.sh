#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (their classes into the class output) and links the app's
# resources with theirs through Debian's aapt: the R classes of the app and of each library package,
# and the resource APK that Robolectric loads (target/resources.ap_).
set -euo pipefail
aars=$1; gen=$2; classes=$3
base=$(cd "$(dirname "$0")/.." && pwd)
work=$base/target/aar-unpacked
rm -rf "$work" "$gen"; mkdir -p "$work" "$gen" "$classes"
packages=(); res=()
for aar in "$aars"/*.aar; do
  dir=$work/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
  done
  if [ -s "$dir/R.txt" ] && [ -d "$dir/res" ]; then
    # aapt v1 takes <item type="id"> where some AARs write <id>
    { grep -rlZ '<id ' "$dir/res" || true; } | xargs -0r sed -i -e 's#<id name=#<item type="id" name=#g' -e 's#</id>#</item>#g'
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    res+=(-S "$dir/res")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$base/target/resources.ap_"
