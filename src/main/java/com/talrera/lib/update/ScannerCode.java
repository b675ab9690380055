/*
 * Lists PNG and JPG images in the project's res/drawable* folders whose base name appears in no
 * .xml or .java file under res or src. main reads the root path from standard input, fills
 * mDrawables and yinFiles, then starts 12 ScanWorker threads, each checking its own slice of
 * mDrawables against every file in yinFiles. Both lists must be complete before the threads start,
 * because the workers only read them and append their findings to findUnUseDrable.
 */
package com.talrera.lib.update;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class ScannerCode {

	public static List<File> yinFiles = new ArrayList<File>();
	static ArrayList<File> scannedFiles = new ArrayList<File>();
	public static ArrayList<File> findUnUseDrable = new ArrayList<File>();
	public static ArrayList<File> mDrawables;

	public static void main(String[] args) {
		Scanner sc = new Scanner(System.in);
		System.out.println("-----------------欢迎使用CBY资源清理工具-------------");
		System.out.println("输入工程的根目录");
		String rootFile = sc.nextLine();
		File allChildpath_root = new File(rootFile + "/res");
		// Requires root/res to be a readable directory; otherwise listFiles returns null and
		// reading its length throws NullPointerException.
		File[] allChildArray_root = allChildpath_root.listFiles();
		ArrayList<File> mDir = new ArrayList<File>();
		mDrawables = new ArrayList<File>();
		for (int i = 0; i < allChildArray_root.length; i++) {//拿到所有的drawable 目录
			if (allChildArray_root[i].getName().startsWith("drawable")) {
				mDir.add(allChildArray_root[i]);
			}
		}
		for (File f : mDir) {
			File[] allChildArray = f.listFiles();
			for (int i = 0; i < allChildArray.length; i++) {

				boolean isJPg = allChildArray[i].getName().endsWith(".jpg");
				// Only names ending in .jpg or .png qualify, so nine-patch .9.png files are
				// included while other drawable types are not.
				isJPg = isJPg ? true : allChildArray[i].getName().endsWith(".png");
				if (isJPg) {
					mDrawables.add(allChildArray[i]);
				}
			}
		}

		System.out.println("______需要匹配的资源");
		for (File file : mDrawables) {
			System.out.println(file.getAbsolutePath());
		}
		System.out.println("______");
		System.out.println("______在这些地方查找引用");
		List<File> fileList = getFileList(rootFile + "/res");
		yinFiles.addAll(fileList);
		// getFileList returns scannedFiles itself, whose elements were already copied into
		// yinFiles; clearing it keeps the res files from being added a second time along with the
		// src files.
		scannedFiles.clear();   // 重新清除数据
		List<File> fileList1 = getFileList(rootFile + "/src");
		yinFiles.addAll(fileList1);
		System.out.println("______");
		System.out.println("______没有使用的图片");
		// Keep this at 12: run hard-codes the divisor 12 and treats index 11 as the last slice.
		// The threads are not joined, so the closing separator can print before the results.
		int cpu = 12;
		for (int i = 0; i < cpu; i++) {
			new Thread(new ScanWorker(i)).start();
		}
		System.out.println("______");
	}

	public static class ScanWorker implements Runnable {

		static int counter;
		private final int index;

		public ScanWorker(int index) {
			this.index = index;
		}

		@Override
		public void run() {
			// Each of the 12 workers takes a slice of size / 12 entries; with 50 drawables that is
			// 4 each, and worker 2 scans indices 8 to 11. The last worker also takes the rest.
			int max = index == 11 ? mDrawables.size() : mDrawables.size() / 12 * (index + 1);
			int index = mDrawables.size() / 12 * this.index;
			for (int i = index; i < max; i++) {
				String fileName = (mDrawables.get(i).getName());
				// Drops the four-character extension, then a trailing .9: icon.9.png becomes
				// icon.9 and then icon, the name used in R.drawable and @drawable references.
				fileName = fileName.substring(0, fileName.length() - 4);
				if (fileName.indexOf(".9") != -1) {
					fileName = fileName.substring(0, fileName.length() - 2);
				}
				int index1 = -1;

				for (File yinFile : yinFiles) {
					FileInputStream scannedFile = null;
					try {
						scannedFile = new FileInputStream(yinFile);
						String sss = inputStream2String(scannedFile);
						// A plain substring test on the file's whole text; any occurrence of the
						// base name counts as a use and ends the search.
						index1 = sss.indexOf(fileName);
						if (index1 != -1) {
							break;
						}

					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						if (scannedFile != null) {
							try {
								scannedFile.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}

				// index1 is still -1 only if no file matched, so an empty yinFiles reports every
				// image in the slice.
				if (index1 == -1) {
					findUnUseDrable.add(mDrawables.get(i));
					System.out.println(mDrawables.get(i).getAbsolutePath());
				}
			}
		}
	}

	/**
	 * 获取指定目录下所有的 .xml 和 .java 文件（不包括文件夹），采用了递归
	 */
	public static List<File> getFileList(String path) {
		File[] files = new File(path).listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				String name = files[i].getName();
				if (files[i].isDirectory()) { // 判断是文件还是文件夹
					// The return value is ignored because the recursive call appends to the same
					// static scannedFiles.
					getFileList(files[i].getAbsolutePath()); // 递归查找子目录
				} else if (name.endsWith(".xml") || name.endsWith(".java")) { // 判断文件名是否以.xml或.java结尾
					String strFileName = files[i].getAbsolutePath();
					System.out.println("---" + strFileName);
					scannedFiles.add(files[i]);
				}
			}

		}
		return scannedFiles;
	}

	public static String inputStream2String(InputStream in) throws IOException {
		StringBuffer out = new StringBuffer();
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		String s = "";
		// readLine drops line breaks, so lines are joined with no separator; the caller, not this
		// method, closes the stream.
		while ((s = reader.readLine()) != null) {
			out.append(s);
		}
		return out.toString();
	}

}
