/*
 * Checks the helper library under Robolectric: settings defaults and persistence, turning a stream
 * into text, keeping zip extraction inside its target folder, and log tags. Each test gets a fresh
 * Robolectric application, so settings start at their defaults.
 */
package com.pelnenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pelnenex.utils.classutils.StringUtils;
import com.pelnenex.utils.log.AGLogUtils;
import com.pelnenex.utils.setting.AppSetting;
import com.pelnenex.utils.setting.DefaultAppSetting;
import com.pelnenex.utils.zip.ZipHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void settingsDefaultToOnAndCountLaunches() {
		AppSetting setting = DefaultAppSetting.getInstance(context);
		assertEquals(0, setting.getCountRunApp());
		assertTrue(setting.isLiteVersion() && setting.isEnableAds() && setting.enableSound());
		setting.incraseRunningApp();
		setting.incraseRunningApp();
		setting.enableSound(false);
		setting.enableAds(false);
		setting.enableLiteVersion(false);
		// Getting the instance again must show the changes: 2 launches, and all three flags off.
		setting = DefaultAppSetting.getInstance(context);
		assertEquals(2, setting.getCountRunApp());
		assertFalse(setting.isLiteVersion() || setting.isEnableAds() || setting.enableSound());
	}

	@Test
	public void stringEndsEveryLineWithNewline() {
		// CRLF becomes LF, and a last line without a newline still gets one: "a\r\nb" gives
		// "a\nb\n". An empty stream gives "", not "\n".
		assertEquals("a\nb\n", StringUtils.getStringFromInputStream(new ByteArrayInputStream("a\r\nb".getBytes())));
		assertEquals("", StringUtils.getStringFromInputStream(new ByteArrayInputStream(new byte[0])));
	}

	@Test
	public void unzipKeepsEntriesInsideItsFolder() throws Exception {
		File zip = folder.newFile("a.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		// The entries are a directory, a file inside it, two names that climb out with "..", and a
		// file whose parent folders have no entries of their own.
		for (String name : new String[] {"dir/", "dir/in.txt", "../out.txt", "../outside/x.txt", "sub/deep/f.txt"}) {
			out.putNextEntry(new ZipEntry(name));
			// Directory entries carry no data.
			if (!name.endsWith("/"))
				out.write(name.getBytes());
		}
		out.close();
		File target = folder.newFolder("out");
		// The "outside" folder next to the target exists, so the check at 198 shows the entry was
		// refused, not that it failed for a missing folder.
		new File(folder.getRoot(), "outside").mkdir();
		// The target is passed with a trailing slash. unzip is still expected to return true
		// although two entries are skipped.
		assertTrue(new ZipHelper(context, zip.getPath(), target.getPath() + "/").unzip());
		assertEquals("dir/in.txt", new String(Files.readAllBytes(new File(target, "dir/in.txt").toPath())));
		assertEquals("folders without entries are made", "sub/deep/f.txt",
				new String(Files.readAllBytes(new File(target, "sub/deep/f.txt").toPath())));
		assertFalse("a missing archive fails", new ZipHelper(context, zip.getPath() + "x", target.getPath() + "/").unzip());
		// "../out.txt" would resolve into the temporary root, beside "out".
		assertFalse(new File(folder.getRoot(), "out.txt").exists());
		assertFalse(new File(folder.getRoot(), "outside/x.txt").exists());
	}

	@Test
	public void logTagIsTheClass() {
		ShadowLog.clear();
		AGLogUtils.d(LibraryTest.class, "hello");
		// The tag is Class.toString(), which starts with "class " and holds the full name, not the
		// simple name.
		assertEquals("hello", ShadowLog.getLogsForTag(LibraryTest.class.toString()).get(0).msg);
	}
}
