/*
 * Defines the Room database behind eight tables: it creates their schema on a fresh file, drops
 * them for a destructive reset, and after a migration checks that each table's columns and indexes
 * match what this code expects. createOpenHelper puts a RoomOpenHelper delegate into the open
 * helper made by the configuration's factory, and the library calls the delegate's hooks as the
 * file is created, migrated and opened. onOpen stores the live database and starts invalidation
 * tracking over the same eight table names that createInvalidationTracker lists. clearAllTables
 * empties every table in one transaction, then checkpoints and vacuums. The DAO getters build each
 * DAO once, on first use, under a lock on this database.
 */
package com.cysalio.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.cysalio.repository.dao.ChatMessageDao;
import com.cysalio.repository.dao.ChatMessageDao_Impl;
import com.cysalio.repository.dao.MessageDao;
import com.cysalio.repository.dao.MessageDao_Impl;
import com.cysalio.repository.dao.NoticeDao;
import com.cysalio.repository.dao.NoticeDao_Impl;
import com.cysalio.repository.dao.PostsDao;
import com.cysalio.repository.dao.PostsDao_Impl;
import com.cysalio.repository.dao.RelationDao;
import com.cysalio.repository.dao.RelationDao_Impl;
import com.cysalio.repository.dao.SearchHistoryDao;
import com.cysalio.repository.dao.SearchHistoryDao_Impl;
import com.cysalio.repository.dao.UserDao;
import com.cysalio.repository.dao.UserDao_Impl;
import com.cysalio.repository.dao.UserInfoDao;
import com.cysalio.repository.dao.UserInfoDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and its getter sets it once. volatile lets the getter's unlocked
   * first read see a DAO that another thread finished building.
   */
  private volatile SearchHistoryDao _searchHistoryDao;

  private volatile MessageDao _messageDao;

  private volatile UserInfoDao _userInfoDao;

  private volatile NoticeDao _noticeDao;

  private volatile PostsDao _postsDao;

  private volatile RelationDao _relationDao;

  private volatile ChatMessageDao _chatMessageDao;

  private volatile UserDao _userDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(2) carries schema version 2, and RoomOpenHelper compares it with the file's version
    // to choose between create, migrate and plain open. The two trailing strings are the identity
    // hash and the legacy hash; on open the helper compares them with the hash stored in
    // room_master_table, so a schema change here must come with a new hash.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Tables use IF NOT EXISTS but the index statements do not, so a second run on a populated
        // file would fail at the first CREATE INDEX. This method only suits an empty database.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SearchHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `word` TEXT NOT NULL, `userId` TEXT NOT NULL, `modified` INTEGER NOT NULL)");
        // The unique index on (userId, word) allows one history row per word per user. Inserting
        // the same pair again is a constraint conflict, which the DAO's insert strategy must
        // handle.
        _db.execSQL("CREATE UNIQUE INDEX `index_SearchHistory_userId_word` ON `SearchHistory` (`userId`, `word`)");
        // The id primary key has no AUTOINCREMENT, so rows keep whatever id the caller supplies.
        // from and to are backtick-quoted because both are SQL keywords.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sys_message` (`transportTime` INTEGER NOT NULL, `systemMessageType` TEXT, `subject` TEXT, `body` TEXT, `button` TEXT, `buttonUrl` TEXT, `picture` TEXT, `activityStartTime` INTEGER, `activityEndTime` INTEGER, `id` INTEGER NOT NULL, `from` TEXT, `to` TEXT, `readm` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE  INDEX `index_sys_message_to` ON `sys_message` (`to`)");
        // Only the userId column is stored, as an INTEGER key, so a row just records that this id
        // is present.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserInfos` (`userId` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        _db.execSQL("CREATE UNIQUE INDEX `index_UserInfos_userId` ON `UserInfos` (`userId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PostCover` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ownerId` INTEGER NOT NULL, `titleId` INTEGER NOT NULL, `cover` TEXT, `coverSize` TEXT, `favor` INTEGER NOT NULL, `favorNum` INTEGER NOT NULL, `titleHead` TEXT, `userAvatar` TEXT, `userId` INTEGER NOT NULL, `userNick` TEXT)");
        // The unique index on (titleId, ownerId) allows one cover row per title per owner, while
        // id stays an AUTOINCREMENT surrogate key.
        _db.execSQL("CREATE UNIQUE INDEX `index_PostCover_titleId_ownerId` ON `PostCover` (`titleId`, `ownerId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sys_notice` (`transportTime` INTEGER NOT NULL, `noticeType` TEXT, `id` INTEGER NOT NULL, `from` TEXT, `to` TEXT, `readm` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE  INDEX `index_sys_notice_to` ON `sys_notice` (`to`)");
        // The unique index on (userId, followedUid) keeps one relation row per ordered pair. For
        // example, (5, 9) and (9, 5) are distinct rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserRelation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `followedUid` INTEGER NOT NULL, `relation` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX `index_UserRelation_userId_followedUid` ON `UserRelation` (`userId`, `followedUid`)");
        // id is an AUTOINCREMENT local key, separate from msgId. status, msgId and unread are NOT
        // NULL integers, so a row cannot be inserted without them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_msg` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `from` TEXT, `to` TEXT, `transportTime` INTEGER NOT NULL, `msgContent` TEXT, `msgType` TEXT, `localPath` TEXT, `status` INTEGER NOT NULL, `msgId` INTEGER NOT NULL, `ownId` TEXT, `unread` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX `index_chat_msg_id_ownId` ON `chat_msg` (`id`, `ownId`)");
        // Unlike the other user-id columns here, userId is a NOT NULL TEXT key, so lookups against
        // this table must pass a string.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`sex` INTEGER NOT NULL, `signature` TEXT, `userAvatar` TEXT, `userId` TEXT NOT NULL, `userNick` TEXT, PRIMARY KEY(`userId`))");
        // Each identity hash is written with INSERT OR REPLACE under one fixed id, so the table
        // always holds a single row. It must match the first string passed to RoomOpenHelper.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"392810302a36dd154f69a10ecac28998\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `SearchHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `sys_message`");
        _db.execSQL("DROP TABLE IF EXISTS `UserInfos`");
        _db.execSQL("DROP TABLE IF EXISTS `PostCover`");
        _db.execSQL("DROP TABLE IF EXISTS `sys_notice`");
        _db.execSQL("DROP TABLE IF EXISTS `UserRelation`");
        _db.execSQL("DROP TABLE IF EXISTS `chat_msg`");
        _db.execSQL("DROP TABLE IF EXISTS `User`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored first, so it can be reached through this instance before tracking
        // starts and before user callbacks run.
        mDatabase = _db;
        // Sets up change tracking on this connection for the tables named in
        // createInvalidationTracker. Observers are notified of writes to those tables only after
        // this step.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(4);
        // Worked example: id is INTEGER, NOT NULL and key position 1. word is TEXT and NOT NULL
        // with position 0, so it is not part of the key.
        _columnsSearchHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSearchHistory.put("word", new TableInfo.Column("word", "TEXT", true, 0));
        _columnsSearchHistory.put("userId", new TableInfo.Column("userId", "TEXT", true, 0));
        _columnsSearchHistory.put("modified", new TableInfo.Column("modified", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(1);
        // true marks the index unique. The name and the column order (userId, word) must match the
        // CREATE UNIQUE INDEX in createAllTables, or the comparison fails.
        _indicesSearchHistory.add(new TableInfo.Index("index_SearchHistory_userId_word", true, Arrays.asList("userId","word")));
        final TableInfo _infoSearchHistory = new TableInfo("SearchHistory", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
        final TableInfo _existingSearchHistory = TableInfo.read(_db, "SearchHistory");
        if (! _infoSearchHistory.equals(_existingSearchHistory)) {
          throw new IllegalStateException("Migration didn't properly handle SearchHistory(com.cysalio.repository.entity.SearchHistory).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
        // The capacity of 13 equals the column count. A column added to the CREATE TABLE must also
        // be added here, or every migrated file fails the check.
        final HashMap<String, TableInfo.Column> _columnsSysMessage = new HashMap<String, TableInfo.Column>(13);
        _columnsSysMessage.put("transportTime", new TableInfo.Column("transportTime", "INTEGER", true, 0));
        _columnsSysMessage.put("systemMessageType", new TableInfo.Column("systemMessageType", "TEXT", false, 0));
        _columnsSysMessage.put("subject", new TableInfo.Column("subject", "TEXT", false, 0));
        _columnsSysMessage.put("body", new TableInfo.Column("body", "TEXT", false, 0));
        _columnsSysMessage.put("button", new TableInfo.Column("button", "TEXT", false, 0));
        _columnsSysMessage.put("buttonUrl", new TableInfo.Column("buttonUrl", "TEXT", false, 0));
        _columnsSysMessage.put("picture", new TableInfo.Column("picture", "TEXT", false, 0));
        _columnsSysMessage.put("activityStartTime", new TableInfo.Column("activityStartTime", "INTEGER", false, 0));
        _columnsSysMessage.put("activityEndTime", new TableInfo.Column("activityEndTime", "INTEGER", false, 0));
        _columnsSysMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSysMessage.put("from", new TableInfo.Column("from", "TEXT", false, 0));
        _columnsSysMessage.put("to", new TableInfo.Column("to", "TEXT", false, 0));
        _columnsSysMessage.put("readm", new TableInfo.Column("readm", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSysMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSysMessage = new HashSet<TableInfo.Index>(1);
        // false marks a plain, non-unique index on to, matching the CREATE INDEX for sys_message.
        _indicesSysMessage.add(new TableInfo.Index("index_sys_message_to", false, Arrays.asList("to")));
        final TableInfo _infoSysMessage = new TableInfo("sys_message", _columnsSysMessage, _foreignKeysSysMessage, _indicesSysMessage);
        final TableInfo _existingSysMessage = TableInfo.read(_db, "sys_message");
        if (! _infoSysMessage.equals(_existingSysMessage)) {
          throw new IllegalStateException("Migration didn't properly handle sys_message(com.cysalio.im.protocol.json.single.SingleSystemMessageReq).\n"
                  + " Expected:\n" + _infoSysMessage + "\n"
                  + " Found:\n" + _existingSysMessage);
        }
        // A primary key that also has a unique index counts as two facts in the comparison, so the
        // key column and the index are listed separately.
        final HashMap<String, TableInfo.Column> _columnsUserInfos = new HashMap<String, TableInfo.Column>(1);
        _columnsUserInfos.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfos = new HashSet<TableInfo.Index>(1);
        _indicesUserInfos.add(new TableInfo.Index("index_UserInfos_userId", true, Arrays.asList("userId")));
        final TableInfo _infoUserInfos = new TableInfo("UserInfos", _columnsUserInfos, _foreignKeysUserInfos, _indicesUserInfos);
        final TableInfo _existingUserInfos = TableInfo.read(_db, "UserInfos");
        if (! _infoUserInfos.equals(_existingUserInfos)) {
          throw new IllegalStateException("Migration didn't properly handle UserInfos(com.cysalio.repository.entity.UserInfos).\n"
                  + " Expected:\n" + _infoUserInfos + "\n"
                  + " Found:\n" + _existingUserInfos);
        }
        // The eleven columns include three NOT NULL INTEGER user and title ids plus nullable TEXT
        // display fields. The NOT NULL flags must mirror the CREATE statement exactly.
        final HashMap<String, TableInfo.Column> _columnsPostCover = new HashMap<String, TableInfo.Column>(11);
        _columnsPostCover.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPostCover.put("ownerId", new TableInfo.Column("ownerId", "INTEGER", true, 0));
        _columnsPostCover.put("titleId", new TableInfo.Column("titleId", "INTEGER", true, 0));
        _columnsPostCover.put("cover", new TableInfo.Column("cover", "TEXT", false, 0));
        _columnsPostCover.put("coverSize", new TableInfo.Column("coverSize", "TEXT", false, 0));
        _columnsPostCover.put("favor", new TableInfo.Column("favor", "INTEGER", true, 0));
        _columnsPostCover.put("favorNum", new TableInfo.Column("favorNum", "INTEGER", true, 0));
        _columnsPostCover.put("titleHead", new TableInfo.Column("titleHead", "TEXT", false, 0));
        _columnsPostCover.put("userAvatar", new TableInfo.Column("userAvatar", "TEXT", false, 0));
        _columnsPostCover.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsPostCover.put("userNick", new TableInfo.Column("userNick", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPostCover = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPostCover = new HashSet<TableInfo.Index>(1);
        _indicesPostCover.add(new TableInfo.Index("index_PostCover_titleId_ownerId", true, Arrays.asList("titleId","ownerId")));
        final TableInfo _infoPostCover = new TableInfo("PostCover", _columnsPostCover, _foreignKeysPostCover, _indicesPostCover);
        final TableInfo _existingPostCover = TableInfo.read(_db, "PostCover");
        if (! _infoPostCover.equals(_existingPostCover)) {
          throw new IllegalStateException("Migration didn't properly handle PostCover(com.cysalio.bean.topic.PostCover).\n"
                  + " Expected:\n" + _infoPostCover + "\n"
                  + " Found:\n" + _existingPostCover);
        }
        // The same shape as sys_message without the message-body columns: id is key position 1,
        // and to carries a non-unique index.
        final HashMap<String, TableInfo.Column> _columnsSysNotice = new HashMap<String, TableInfo.Column>(6);
        _columnsSysNotice.put("transportTime", new TableInfo.Column("transportTime", "INTEGER", true, 0));
        _columnsSysNotice.put("noticeType", new TableInfo.Column("noticeType", "TEXT", false, 0));
        _columnsSysNotice.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSysNotice.put("from", new TableInfo.Column("from", "TEXT", false, 0));
        _columnsSysNotice.put("to", new TableInfo.Column("to", "TEXT", false, 0));
        _columnsSysNotice.put("readm", new TableInfo.Column("readm", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSysNotice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSysNotice = new HashSet<TableInfo.Index>(1);
        _indicesSysNotice.add(new TableInfo.Index("index_sys_notice_to", false, Arrays.asList("to")));
        final TableInfo _infoSysNotice = new TableInfo("sys_notice", _columnsSysNotice, _foreignKeysSysNotice, _indicesSysNotice);
        final TableInfo _existingSysNotice = TableInfo.read(_db, "sys_notice");
        if (! _infoSysNotice.equals(_existingSysNotice)) {
          throw new IllegalStateException("Migration didn't properly handle sys_notice(com.cysalio.im.protocol.json.single.SingleNoticeReq).\n"
                  + " Expected:\n" + _infoSysNotice + "\n"
                  + " Found:\n" + _existingSysNotice);
        }
        // All four columns are NOT NULL INTEGER, with id as the only key column (position 1).
        final HashMap<String, TableInfo.Column> _columnsUserRelation = new HashMap<String, TableInfo.Column>(4);
        _columnsUserRelation.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUserRelation.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsUserRelation.put("followedUid", new TableInfo.Column("followedUid", "INTEGER", true, 0));
        _columnsUserRelation.put("relation", new TableInfo.Column("relation", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserRelation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserRelation = new HashSet<TableInfo.Index>(1);
        _indicesUserRelation.add(new TableInfo.Index("index_UserRelation_userId_followedUid", true, Arrays.asList("userId","followedUid")));
        final TableInfo _infoUserRelation = new TableInfo("UserRelation", _columnsUserRelation, _foreignKeysUserRelation, _indicesUserRelation);
        final TableInfo _existingUserRelation = TableInfo.read(_db, "UserRelation");
        if (! _infoUserRelation.equals(_existingUserRelation)) {
          throw new IllegalStateException("Migration didn't properly handle UserRelation(com.cysalio.repository.entity.UserRelation).\n"
                  + " Expected:\n" + _infoUserRelation + "\n"
                  + " Found:\n" + _existingUserRelation);
        }
        // ownId is nullable TEXT even though it is part of the unique index. SQLite treats NULLs
        // as distinct, so rows with a null ownId never collide on that index.
        final HashMap<String, TableInfo.Column> _columnsChatMsg = new HashMap<String, TableInfo.Column>(11);
        _columnsChatMsg.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsChatMsg.put("from", new TableInfo.Column("from", "TEXT", false, 0));
        _columnsChatMsg.put("to", new TableInfo.Column("to", "TEXT", false, 0));
        _columnsChatMsg.put("transportTime", new TableInfo.Column("transportTime", "INTEGER", true, 0));
        _columnsChatMsg.put("msgContent", new TableInfo.Column("msgContent", "TEXT", false, 0));
        _columnsChatMsg.put("msgType", new TableInfo.Column("msgType", "TEXT", false, 0));
        _columnsChatMsg.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0));
        _columnsChatMsg.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsChatMsg.put("msgId", new TableInfo.Column("msgId", "INTEGER", true, 0));
        _columnsChatMsg.put("ownId", new TableInfo.Column("ownId", "TEXT", false, 0));
        _columnsChatMsg.put("unread", new TableInfo.Column("unread", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatMsg = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatMsg = new HashSet<TableInfo.Index>(1);
        _indicesChatMsg.add(new TableInfo.Index("index_chat_msg_id_ownId", true, Arrays.asList("id","ownId")));
        final TableInfo _infoChatMsg = new TableInfo("chat_msg", _columnsChatMsg, _foreignKeysChatMsg, _indicesChatMsg);
        final TableInfo _existingChatMsg = TableInfo.read(_db, "chat_msg");
        if (! _infoChatMsg.equals(_existingChatMsg)) {
          throw new IllegalStateException("Migration didn't properly handle chat_msg(com.cysalio.im.protocol.json.single.SingleCommunity).\n"
                  + " Expected:\n" + _infoChatMsg + "\n"
                  + " Found:\n" + _existingChatMsg);
        }
        // Key position 1 on a TEXT column makes userId the string primary key. All other columns
        // except sex are nullable.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(5);
        _columnsUser.put("sex", new TableInfo.Column("sex", "INTEGER", true, 0));
        _columnsUser.put("signature", new TableInfo.Column("signature", "TEXT", false, 0));
        _columnsUser.put("userAvatar", new TableInfo.Column("userAvatar", "TEXT", false, 0));
        _columnsUser.put("userId", new TableInfo.Column("userId", "TEXT", true, 1));
        _columnsUser.put("userNick", new TableInfo.Column("userNick", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        // An index set sized 0 and left empty means the file must have no index on User at all. An
        // extra index added by hand would fail validation.
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle User(com.cysalio.bean.myinfo.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
      }
    }, "392810302a36dd154f69a10ecac28998", "6cc4b5d6a7cb7f1daaafc65aed543935");
    // Builds the helper's configuration from the builder's context and database name, with the
    // delegate callback above, so opening the file drives create, migrate and open through it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, so the SQLite implementation is chosen
    // there. This method only wires the pieces together and returns the helper unopened.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The names must match the CREATE TABLE names exactly. A table missing here is never reported
    // to observers, even though writes to it succeed.
    return new InvalidationTracker(this, "SearchHistory","sys_message","UserInfos","PostCover","sys_notice","UserRelation","chat_msg","User");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SearchHistory`");
      _db.execSQL("DELETE FROM `sys_message`");
      _db.execSQL("DELETE FROM `UserInfos`");
      _db.execSQL("DELETE FROM `PostCover`");
      _db.execSQL("DELETE FROM `sys_notice`");
      _db.execSQL("DELETE FROM `UserRelation`");
      _db.execSQL("DELETE FROM `chat_msg`");
      _db.execSQL("DELETE FROM `User`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A FULL checkpoint copies committed WAL pages into the main file before VACUUM, so the
      // space freed by the deletes can be reclaimed. The cursor is closed at once because only the
      // side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // While an outer transaction is still open, only the checkpoint runs.
      if (!_db.inTransaction()) {
        // SQLite rejects VACUUM inside a transaction, which is why this step sits behind the
        // inTransaction check.
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SearchHistoryDao searchhitoryDao() {
    if (_searchHistoryDao != null) {
      return _searchHistoryDao;
    } else {
      // Every getter locks the same object, so building one DAO briefly blocks the first call to
      // any other getter. Calls after creation never take the lock.
      synchronized(this) {
        // The second null check is needed because another thread may have built the DAO while this
        // one waited for the lock.
        if(_searchHistoryDao == null) {
          _searchHistoryDao = new SearchHistoryDao_Impl(this);
        }
        return _searchHistoryDao;
      }
    }
  }

  @Override
  public MessageDao messageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public UserInfoDao userInfoDao() {
    if (_userInfoDao != null) {
      return _userInfoDao;
    } else {
      synchronized(this) {
        if(_userInfoDao == null) {
          _userInfoDao = new UserInfoDao_Impl(this);
        }
        return _userInfoDao;
      }
    }
  }

  @Override
  public NoticeDao noticeDao() {
    if (_noticeDao != null) {
      return _noticeDao;
    } else {
      synchronized(this) {
        if(_noticeDao == null) {
          _noticeDao = new NoticeDao_Impl(this);
        }
        return _noticeDao;
      }
    }
  }

  @Override
  public PostsDao postDao() {
    if (_postsDao != null) {
      return _postsDao;
    } else {
      synchronized(this) {
        if(_postsDao == null) {
          _postsDao = new PostsDao_Impl(this);
        }
        return _postsDao;
      }
    }
  }

  @Override
  public RelationDao relationDao() {
    if (_relationDao != null) {
      return _relationDao;
    } else {
      synchronized(this) {
        if(_relationDao == null) {
          _relationDao = new RelationDao_Impl(this);
        }
        return _relationDao;
      }
    }
  }

  @Override
  public ChatMessageDao chatMessageDao() {
    if (_chatMessageDao != null) {
      return _chatMessageDao;
    } else {
      synchronized(this) {
        if(_chatMessageDao == null) {
          _chatMessageDao = new ChatMessageDao_Impl(this);
        }
        return _chatMessageDao;
      }
    }
  }

  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }
}
