#!/bin/bash
# The start command: runs the app from its launcher under Robolectric with the backend stand-in in-process.
# Usage: bash tools/start.sh [steps-file]   (no file: steps are read from standard input)
# BUILD_DIR=/tmp/x builds there instead of target/ (several runs side by side).
set -euo pipefail
cd "$(dirname "$0")/.."
steps=$(mktemp)
if [ $# -ge 1 ]; then cp "$1" "$steps"; elif [ ! -t 0 ]; then cat > "$steps"; fi
mvn -B -q test ${BUILD_DIR:+-Dbuild.dir=$BUILD_DIR} -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false \
  -Dsteps="$steps" -Dsurefire.useFile=false 2>&1 | grep -v '^\[\|^WARNING\|^Written \|^Note: \|^Processed \|^Processing \|greenDAO\|Copyright\|WARRANTY\|^android-prepare' || true
