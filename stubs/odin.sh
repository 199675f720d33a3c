#!/usr/bin/env bash
# Starts the stand-in Odin server (Server.java) for lab.example, runs the given command with ODIN_DIR
# naming the folder of its hosts file, trust store lab.p12 and served files www/, then stops it.
set -euo pipefail
export ODIN_DIR=$(mktemp -d)
mkdir "$ODIN_DIR/www"
keytool -genkeypair -keyalg RSA -dname CN=lab.example -ext SAN=dns:lab.example -validity 7 \
    -storetype PKCS12 -keystore "$ODIN_DIR/lab.p12" -storepass odinstub
echo "127.0.0.1 lab.example" > "$ODIN_DIR/hosts"
java -Djavax.net.ssl.keyStore="$ODIN_DIR/lab.p12" -Djavax.net.ssl.keyStorePassword=odinstub \
    "$(dirname "$0")/Server.java" "$ODIN_DIR/www" &
trap "kill $!" EXIT
until (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; do kill -0 $!; sleep 0.2; done
"$@"
