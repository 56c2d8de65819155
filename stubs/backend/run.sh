#!/usr/bin/env bash
# Compiles the backend stand-in (JDK + the netty-socketio jars for the chat) and runs it in the foreground on 127.0.0.1.
# Usage: bash stubs/backend/run.sh [port] [seed.json] [state-dir]   (port 8765 by default)
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
out="${BACKEND_CLASSES:-$here/../../target/backend-classes}"
mkdir -p "$out"
# The chat stand-in (ChatServer) needs netty-socketio, a test dependency in pom.xml: Maven gives its class path.
cpfile="$out.classpath"
if [ ! -s "$cpfile" ] || [ "$here/../../pom.xml" -nt "$cpfile" ]; then
    args=(-q -B dependency:build-classpath -DincludeScope=test -Dmdep.outputFile="$cpfile"
          -DincludeGroupIds=com.corundumstudio.socketio,io.netty,com.fasterxml.jackson.core,org.slf4j)
    (cd "$here/../.." && { mvn -o "${args[@]}" || mvn "${args[@]}"; }) >&2
fi
cp="$(cat "$cpfile")"
javac -encoding UTF-8 --release 17 -cp "$cp" -d "$out" $(find "$here/src" -name '*.java')
exec java -cp "$out:$cp" stub.backend.BackendServer "${1:-8765}" "${2:-$here/seed.json}" ${3:+"$3"}
