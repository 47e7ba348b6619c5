"""Finds the files of src/main/java that compile now: starts from all of them (less the patterns given
as arguments, which stay out), compiles, leaves out each file that has an error, and repeats until
the build is green. Writes the result to build-tools/excluded-sources.txt.
Run from the project's root: python3 build-tools/fixpoint.py [PATTERN ...]"""
import os, re, shutil, subprocess, sys

kept_out = set(sys.argv[1:])
excluded = set()
for rnd in range(1, 60):
    with open("build-tools/excluded-sources.txt", "w") as f:
        f.write("".join(sorted(p + "\n" for p in kept_out | excluded)))
    # Classes left from an earlier round would let a file compile against one now left out.
    shutil.rmtree("target/classes", ignore_errors=True)
    if os.path.exists("target/aar-stamp"):
        os.remove("target/aar-stamp")
    run = subprocess.run(["mvn", "-o", "-B", "compile"], capture_output=True, text=True)
    log = run.stdout + run.stderr
    with open("target/fixpoint.log", "w") as f:
        f.write(log)
    bad = {m.group(1) for line in log.splitlines() if "[ERROR]" in line or line.startswith("e:")
           for m in [re.search(r"src-included/([^\s:\[]+\.(?:kt|java))", line)] if m}
    print(f"round {rnd}: {len(bad)} files fail, {len(excluded)} left out before", flush=True)
    if run.returncode == 0:
        break
    if not bad:
        sys.exit("the build fails on no source file; see target/fixpoint.log")
    excluded |= bad
