#!/usr/bin/env bash
# Compiles the backend stand-in (JDK only) and runs it in the foreground on 127.0.0.1.
# Usage: bash stubs/backend/run.sh [port] [seed.json] [state-dir]   (port 8765 by default)
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
out="${BACKEND_CLASSES:-$here/../../target/backend-classes}"
mkdir -p "$out"
javac -encoding UTF-8 --release 17 -d "$out" $(find "$here/src" -name '*.java')
exec java -cp "$out" stub.backend.BackendServer "${1:-8765}" "${2:-$here/seed.json}" ${3:+"$3"}
