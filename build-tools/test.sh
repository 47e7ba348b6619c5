#!/usr/bin/env bash
# Installs the Debian packages the build needs (once), then builds and runs the tests.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt2 >/dev/null || ! command -v unzip >/dev/null; then
  apt-get update -qq && apt-get install -y -qq aapt unzip zip python3
fi
mvn -B test "$@"
