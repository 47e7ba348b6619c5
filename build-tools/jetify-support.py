#!/usr/bin/env python3
"""Points the support-library names in SmartRefresh 2.1.0's classes (published before AndroidX, so
an Android build runs Jetifier over them) at their AndroidX classes, as Jetifier does.
Usage: jetify-support.py CLASSES_DIR  (rewrites CLASSES_DIR/com/scwang/**.class in place)"""
import os
import re
import struct
import sys

# Jetifier's names for the support classes these libraries use.
NAMES = {
    "android/support/annotation/": "androidx/annotation/",
    "android/support/v4/content/ContextCompat": "androidx/core/content/ContextCompat",
    "android/support/v4/view/NestedScrollingChildHelper": "androidx/core/view/NestedScrollingChildHelper",
    "android/support/v4/view/NestedScrollingParentHelper": "androidx/core/view/NestedScrollingParentHelper",
    "android/support/v4/view/NestedScrollingParent2": "androidx/core/view/NestedScrollingParent2",
    "android/support/v4/view/NestedScrollingParent": "androidx/core/view/NestedScrollingParent",
    "android/support/v4/view/NestedScrollingChild": "androidx/core/view/NestedScrollingChild",
    "android/support/v4/view/ScrollingView": "androidx/core/view/ScrollingView",
    "android/support/v4/view/ViewCompat": "androidx/core/view/ViewCompat",
    "android/support/v4/view/ViewPager": "androidx/viewpager/widget/ViewPager",
    "android/support/v4/widget/NestedScrollView": "androidx/core/widget/NestedScrollView",
    "android/support/v4/app/FragmentActivity": "androidx/fragment/app/FragmentActivity",
    "android/support/v4/app/FragmentManager": "androidx/fragment/app/FragmentManager",
    "android/support/v4/app/Fragment": "androidx/fragment/app/Fragment",
    "android/support/v7/widget/RecyclerView": "androidx/recyclerview/widget/RecyclerView",
    "android/support/design/widget/AppBarLayout": "com/google/android/material/appbar/AppBarLayout",
    "android/support/design/widget/CoordinatorLayout": "androidx/coordinatorlayout/widget/CoordinatorLayout",
}
PATTERN = re.compile("|".join(re.escape(k) + ("" if k.endswith("/") else r"(?![\w])")
                              for k in sorted(NAMES, key=len, reverse=True)))


def rename(text):
    return PATTERN.sub(lambda m: NAMES[m.group(0)], text)


def rewrite(data):
    """The class file with its constant pool's UTF-8 entries renamed (entries are found by index,
    so their lengths may change)."""
    count = struct.unpack(">H", data[8:10])[0]
    out, i, n = [data[:10]], 10, 1
    while n < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack(">H", data[i + 1:i + 3])[0]
            raw = data[i + 3:i + 3 + length]
            # Modified UTF-8; the names replaced are ASCII, so latin-1 keeps every other byte as it is.
            new = rename(raw.decode("latin-1")).encode("latin-1")
            out.append(bytes([1]) + struct.pack(">H", len(new)) + new)
            i += 3 + length
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5,
                    19: 3, 20: 3}[tag]
            out.append(data[i:i + size])
            i += size
        n += 2 if tag in (5, 6) else 1  # a long or a double takes two entries
    out.append(data[i:])
    return b"".join(out)


def main(classes):
    for root, _, files in os.walk(os.path.join(classes, "com", "scwang")):
        for name in files:
            if name.endswith(".class"):
                path = os.path.join(root, name)
                with open(path, "rb") as f:
                    data = f.read()
                if b"android/support/" in data:
                    with open(path, "wb") as f:
                        f.write(rewrite(data))


if __name__ == "__main__":
    main(sys.argv[1])
