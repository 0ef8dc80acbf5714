#!/bin/bash
# The start command: runs the app from its launcher under Robolectric with the backend stand-in in-process.
# Usage: bash tools/start.sh [steps-file]   (no file: steps are read from standard input)
set -euo pipefail
cd "$(dirname "$0")/.."
steps=$(mktemp)
if [ $# -ge 1 ]; then cp "$1" "$steps"; elif [ ! -t 0 ]; then cat > "$steps"; fi
mvn -B -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false \
  -Dsteps="$steps" -Dsurefire.useFile=false 2>&1 | grep -v '^\[\|^WARNING\|^Written \|^Note: \|^Processed \|^Processing \|greenDAO\|Copyright\|WARRANTY\|^android-prepare' || true
